/*
 * Carries a single ack value after the inherited header. setSubByte appends it when sending, and
 * convertBytes decodes a whole received buffer, header first and then the ack, in that fixed
 * order.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public class SMessageAck extends Message {
	public long mAck;

	public SMessageAck() {
		
	}

	/**
	 * Sets only ack and command; sequence and session keep their defaults.
	 */
	public SMessageAck(long ack, short cmd) {
		mAck = ack;
		mCmd = cmd;
	}
	
	public void convertBytes(byte[] cmd) {
		DataParser dp = new DataParser(cmd);
		mlen = dp.parseLong();
		mVersion = dp.parseShort();
		mCmd = dp.parseShort();
		mSeqNum = dp.parseLong();
		mSessionID = dp.parseLong();
		mAck = dp.parseLong();
	}
	
	/**
	 * 设置子类的二进制字节
	 */
	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		sb.addNode(mAck);
	}

	
	@Override
	public String toString() {
		return "SMessageAck [mAck=" + mAck + ", mlen=" + mlen + ", mCmd="
				+ mCmd + ", mSeqNum=" + mSeqNum + ", mSessionID=" + mSessionID
				+ "]";
	}

	
}
