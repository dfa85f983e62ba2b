/*
 * Serializes a standalone packet with command 1 without using a message base class. The bytes are
 * header fields (version, command, sequence number, session id), then client type and system type,
 * then the username written with a size argument of 260. getBytes builds a fresh
 * SendMessageBuilder on each call.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public class SMessageMailbox {
	
	private long mSeqNum=0;
	private long mSessionID=0;
	private short mCmd=1;
	private short mVersion;
	private short mClientType;
	private String username;
	private short mSystemType;

	public SMessageMailbox(String username) {
		this.username = username;
		mVersion=0;
		mClientType=4;
		mSystemType=0;
	}
	public byte[] getBytes(){
		byte[] data=null;
		SendMessageBuilder sb=new SendMessageBuilder();
		try {
			sb.addNode(mVersion);
			sb.addNode(mCmd);
			sb.addNode(mSeqNum);
			sb.addNode(mSessionID);
			sb.addNode(mClientType);
			sb.addNode(mSystemType);		
			sb.addNode(username,260);				
			data = sb.getBytes();
		} catch (IOException e) {	
			// On an IOException the trace is printed and data stays null, which is what getBytes
			// then returns, so callers must check for null.
			e.printStackTrace();
		}	
		return data;
	}
	@Override
	public String toString() {
		return "SMessageMailbox [ mSessionID=" + mSessionID
				+ ", mCmd=" + mCmd + ", mSeqNum=" + mSeqNum + ", mVersion="
				+ mVersion + ", mClientType=" + mClientType + ", username="
				+ username + ", mSystemType=" + mSystemType + "]";
	}
	
}
