/*
 * Builds a request whose body is one update_time value. The command is supplied by the caller
 * rather than fixed, so one class serves any command with this body.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public class SMessageContactConfSelect extends Message {

	public long update_time;

	public SMessageContactConfSelect(long update_time,short mCmd) {
		this.update_time = update_time;
		this.mCmd = mCmd;
	}

	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		sb.addNode(update_time);
	}

	@Override
	public String toString() {
		return "SMessageContactConfSelect [update_time=" + update_time + "]";
	}

}
