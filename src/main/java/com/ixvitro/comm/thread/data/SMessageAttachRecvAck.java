/*
 * Represents the reply to a file-module send. setSubByte writes state, total size and resume
 * position, and convertBytes reads the header and then those same three fields in the same order
 * from a full received buffer.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

// 文件模块发送数据应答
public class SMessageAttachRecvAck extends Message {
	public long mState;
	public long mFileSize; // 文件总大小
	public long mStartFileSize; // 上次文件传送的位置

	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		sb.addNode(mState);
		sb.addNode(mFileSize);
		sb.addNode(mStartFileSize);
	}

	public void convertBytes(byte[] cmd) {
		// A new parser starts at offset zero, so cmd must hold the header as well as the body.
		DataParser dp = new DataParser(cmd);
		mlen = dp.parseLong();
		mVersion = dp.parseShort();
		mCmd = dp.parseShort();
		mSeqNum = dp.parseLong();
		mSessionID = dp.parseLong();
		mState = dp.parseLong();
		mFileSize = dp.parseLong();
		mStartFileSize = dp.parseLong();
	}

	@Override
	public String toString() {
		return "SMessageAttachRecvAck [mState=" + mState + ", mFileSize="
				+ mFileSize + ", mStartFileSize=" + mStartFileSize + ", mlen="
				+ mlen + ", mCmd=" + mCmd + ", mSeqNum=" + mSeqNum
				+ ", mSessionID=" + mSessionID + "]";
	}

	

}
