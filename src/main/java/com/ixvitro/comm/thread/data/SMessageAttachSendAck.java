/*
 * Represents the reply to a file send. It writes and reads a state and a resume offset after the
 * header, and convertBytes expects the complete received buffer, starting with the header.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

// 文件模块发送数据应答
public class SMessageAttachSendAck extends Message {
	public long mState;
	public long mStartFileSize;
	

	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		sb.addNode(mState);
		sb.addNode(mStartFileSize);
	}


	public void convertBytes(byte[] cmd) {
		DataParser dp = new DataParser(cmd);
		mlen = dp.parseLong();
		mVersion = dp.parseShort();
		mCmd = dp.parseShort();
		mSeqNum = dp.parseLong();
		mSessionID = dp.parseLong();
		// Body fields follow the header in the same order setSubByte writes them.
		mState = dp.parseLong();
		mStartFileSize = dp.parseLong();
	}


	@Override
	public String toString() {
		return "SMessageAttachSendAck [mState=" + mState
				+ ", mStartFileSize=" + mStartFileSize + ", mlen=" + mlen
				+ ", mCmd=" + mCmd + ", mSeqNum=" + mSeqNum + ", mSessionID="
				+ mSessionID + "]";
	}

	
	
}
