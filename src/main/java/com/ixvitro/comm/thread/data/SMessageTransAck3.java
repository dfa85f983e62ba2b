/*
 * Decodes a transfer acknowledgement with four longs, read in the order transid, sid, state and
 * update_time after the Message base has consumed its part. setSubByte writes nothing, so this
 * object adds no body when sent.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

/**
 * 传输应答：transid、sid、state、update_time
 */
public class SMessageTransAck3 extends Message {
	public long transid;
	public long sid;
	public long state;
	public long update_time;
	@Override
	public String toString() {
		return "SMessageTransAck3 [transid=" + transid + ", sid=" + sid
				+ ", state=" + state + ", update_time=" + update_time + "]";
	}
	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		
	}
	@Override
	public void convertFromByte(DataParser dp) {
		// Must come before the field reads so that they start where the base left the parser.
		super.convertFromByte(dp);
		transid=dp.parseLong();
		sid=dp.parseLong();
		state=dp.parseLong();
		update_time=dp.parseLong();
	}
}
