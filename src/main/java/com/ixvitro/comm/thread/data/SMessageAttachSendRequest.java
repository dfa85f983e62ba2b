/*
 * Builds a request to send a file, carrying sender, receiver, file ID, total size, start offset,
 * checksum and transfer type, written in that order.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

// 文件模块发送文件请求消息
public class SMessageAttachSendRequest extends Message {
	public long mFrom;
	public long mTo;
	public long mId; // fileID
	public long mFileSize; // 文件总大小
	public long mStartFileSize; // 上次文件传送的位置
	public String mCheckSum;
	public short mType; // 0表示完整文件，1表示要求从之前的位置上次传送
	

	public SMessageAttachSendRequest(long from, long to, long id,
			long filesize, String checksum, short type) {
		super(null);
		mFrom = from;
		mTo = to;
		mId = id;
		mFileSize = filesize;
		mCmd = CommandConstant.CMDG_ATTACH_SEND;
		// This constructor always sets the start offset to zero; to send any other offset, a
		// caller must set the public field before the message is built.
		mStartFileSize = 0;
		mCheckSum = checksum;
		mType = type;

	}

	/**
	 * 设置子类的二进制字节
	 */
	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		sb.addNode(mFrom);
		sb.addNode(mTo);
		sb.addNode(mId);
		sb.addNode(mFileSize);
		sb.addNode(mStartFileSize);
		sb.addNode(mCheckSum, 34);
		sb.addNode(mType);
	}

}
