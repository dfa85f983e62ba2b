/*
 * Header-only message with the given command and sequence number 0; setSubByte adds nothing, so
 * getByte yields only the header.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public class HeartbeatMessage extends Message{
	public HeartbeatMessage(short cmd){
		mCmd = cmd;
		mSeqNum = 0;
	}

	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		
	}
	
}
