/*
 * Represents the reply to a file proxy connection, holding a state, a file size split into high
 * and low parts, and a type flag. setSubByte and convertByte use the same field order.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

// 连接文件代理服务器应答消息
public class SMessageFileProxyConnectAck extends Message {
	public long mState;
	public long mFileSizeHigh;
	public long mFileSizeLow;
	public short mtype;  // 8表示存在0表示不存在

	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		sb.addNode(mState);
		sb.addNode(mFileSizeHigh);
		sb.addNode(mFileSizeLow);
		sb.addNode(mtype);
	}

	public void convertByte(byte[] cmd) {
		// convertByte takes the full message, so the header is read here before the body fields.
		DataParser dp = new DataParser(cmd);
		mlen = dp.parseLong();
		mVersion = dp.parseShort();
		mCmd = dp.parseShort();
		mSeqNum = dp.parseLong();
		mSessionID = dp.parseLong();
		mState = dp.parseLong();
		mFileSizeHigh = dp.parseLong();
		mFileSizeLow = dp.parseLong();
		mtype = dp.parseShort();
	}

	@Override
	public String toString() {
		return "SMessageFileProxyConnectAck [mState=" + mState
				+ ", mFileSizeHigh=" + mFileSizeHigh + ", mFileSizeLow="
				+ mFileSizeLow + ", mtype=" + mtype  + ", mlen=" + mlen
				+ ", mCmd=" + mCmd + ", mSeqNum=" + mSeqNum + ", mSessionID="
				+ mSessionID + "]";
	}


	
	
}
