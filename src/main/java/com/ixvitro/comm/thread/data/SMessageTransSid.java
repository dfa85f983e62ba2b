/*
 * Sends a single sid long as the body of a TransMessage whose command the caller supplies, so one
 * class serves any command that carries only a sid.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public class SMessageTransSid extends TransMessage {
	public long sid;

	public SMessageTransSid(long sid,short cmd) {
		mCmd=cmd;
		this.sid=sid;
	}
	@Override
	protected void setTransSubByte(SendMessageBuilder sb) throws IOException {
		sb.addNode(sid);	
	}

	@Override
	public String toString() {
		return	"SMessageTransSid [sid=" + sid + "]";
	}
}
