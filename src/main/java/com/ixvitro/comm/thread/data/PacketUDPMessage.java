/*
 * Compact packet: the header, then a short type, a short data length and the raw bytes, built with
 * getBytes2 rather than getBytes and with no length padding. Exceptions are printed and null is
 * returned.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public class PacketUDPMessage extends Message {
	protected short mType;
	protected short mDataLen; // 数据长度
	protected byte[] datas; // 除去上述四个字段以外的数据部分

	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {

	}

	public PacketUDPMessage(byte[] data, short type, short cmd) {
		super();
		this.datas = data;
		this.mType = type;
		// The cast keeps only 16 bits, so lengths above 32767 come out wrong.
		this.mDataLen = (short)data.length;
		this.mCmd = cmd;
	}
	
	@Override
	public byte[] getByte(){
		SendMessageBuilder sb = new SendMessageBuilder();
		byte[] bytes = null;
		try {
			sb.addNode(mVersion);
			sb.addNode(mCmd);
			sb.addNode(mSeqNum);
			sb.addNode(mSessionID);
			sb.addNode(mType);
			sb.addNode(mDataLen);
			sb.addNode(datas);
			bytes = sb.getBytes2();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bytes;
	}
}
