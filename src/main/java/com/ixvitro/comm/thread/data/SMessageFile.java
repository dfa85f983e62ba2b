/*
 * Describes a file notice. setSubByte sends sender, receiver, file ID, a size split into high and
 * low parts, and a name of width 1024. Decoding reads a longer reply that starts with a split
 * recvSid and an update time before those same fields.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

// 文件发送通知服务器消息
public class SMessageFile extends Message {
	public long mFrom;
	public long mTo;
	public long mFileId;
	public long mFileSizeHigh;
	public long mFileSizeLow;

	public String fileName = "";
	
	public long mRecvSidHigh;
	
	public long mRecvSidLow;

	public long recvSid;

	public long updateTime;

	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		sb.addNode(mFrom);
		sb.addNode(mTo);
		sb.addNode(mFileId);
		sb.addNode(mFileSizeHigh);
		sb.addNode(mFileSizeLow);
		sb.addNode(fileName, 1024);
	}

	/**
	 * Reads the header through the inherited parser method first, then this class's override for
	 * the body; the override on its own skips the header.
	 */
	public void convertFromByte(byte[] body) {
		DataParser dp = new DataParser(body);
		super.convertFromByte(dp);
		convertFromByte(dp);
	}

	@Override
	public void convertFromByte(DataParser dp) {
		mRecvSidHigh = dp.parseLong();
		mRecvSidLow = dp.parseLong();
		// The high word moves to the top 32 bits and low is ORed in, so high 1 and low 5 give
		// 4294967301.
		recvSid = ((mRecvSidHigh << 32) & 0xFFFFFFFF00000000L)
				| ((mRecvSidLow) & 0xFFFFFFFFFFFFFFFFL);
	updateTime = dp.parseLong() * 1000;
		mFrom = dp.parseLong();
		mTo = dp.parseLong();
		mFileId = dp.parseLong();
		mFileSizeHigh = dp.parseLong();
		mFileSizeLow = dp.parseLong();
		fileName = dp.parseString(1024);
		int index = fileName.indexOf("\0");
		// Cuts the name at the first NUL; when the name starts with NUL, the full 1024-character
		// string is kept.
		if(index>0){
			fileName = fileName.substring(0,index);
		}
	}

	@Override
	public String toString() {
		return "SMessageFile [mFrom=" + mFrom + ", mTo=" + mTo + ", mFileId="
				+ mFileId + ", mFileSizeHigh=" + mFileSizeHigh
				+ ", mFileSizeLow=" + mFileSizeLow + ", fileName=" + fileName
				+ ", mlen=" + mlen + ", mCmd=" + mCmd + ", mSeqNum="
				+ mSeqNum + ", mSessionID=" + mSessionID + "]";
	}

	

}
