/*
 * Decodes a transfer acknowledgement into transid, state and update_time, read as three longs
 * after the Message base has done its part of convertFromByte. setSubByte writes nothing, so
 * serializing this object adds no body fields.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

/**
 * 传输应答：transid、state、update_time
 */
public class SMessageTransAck2 extends Message{
	public long transid;
	public long state;
	public long update_time;
	@Override
	public void convertFromByte(DataParser dp) {
		// Runs first so the parser has moved past whatever the base reads before the three longs
		// are taken.
		super.convertFromByte(dp);
		transid=dp.parseLong();
		state=dp.parseLong();
		update_time=dp.parseLong();
	}
	@Override
	public String toString() {
		return "SMessageTransAck2 [transid=" + transid + ", state=" + state
				+ ", update_time=" + update_time + "]";
	}
	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		
	}
}
