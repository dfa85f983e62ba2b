/*
 * Builds a file-module receive request that carries the sender, file ID, start offset, checksum
 * and transfer type after the header.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

// 文件模块接收文件请求消息
public class SMessageAttachRecvRequest extends Message{
	public long mFrom;
	public long mId;
	public long mStartFileSize;
	public String mCheckSum;
	public short mType;    // 0表示完整文件，1表示要求从之前的位置上次传送
	
	public SMessageAttachRecvRequest(long from, long id, long position, short type)
	{
		super(null);
		// The position is stored as the start offset that type 1 asks to resume
		// from.
		mCmd = CommandConstant.CMDG_ATTACH_RECV;
		mFrom = from;
		mId = id;
		mStartFileSize = position;
		// The fixed checksum text is 33 characters, the same width setSubByte passes for it.
		mCheckSum = "012345678901234567890123456789012";
		mType = type;
	}
	
	/**
	 * 设置子类的二进制字节
	 */
	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException{
		// The order here is the body layout: from, id, offset, checksum, type.
		sb.addNode(mFrom);
		sb.addNode(mId);
		sb.addNode(mStartFileSize);
		sb.addNode(mCheckSum, 33);
		sb.addNode(mType);
	}

	
	@Override
	public String toString() {
		return "SMessageAttachRecvRequest [mFrom=" + mFrom + ", mId=" + mId
				+ ", mStartFileSize=" + mStartFileSize + ", mCheckSum="
				+ mCheckSum + ", mType=" + mType + "]";
	}
	

}
