/*
 * Builds a request with command 0x7d15 whose body is four longs written by setTransSubByte in a
 * fixed order: contact id, type, count and max sid. The constructor sets every field, so the
 * object can be serialized as soon as it is built.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

/**
 * 好友同步数据
 */
public class SMessageFriendFeedPageSync extends TransMessage{
	private long contactid;
	private long mType;
	private long mNum;
	private long mMaxSid;
	
	public SMessageFriendFeedPageSync(long id,long type,long num,long maxSid) {
		mCmd=(short)0x7d15;
		contactid=id;
		mType=type;
		mNum=num;
		mMaxSid=maxSid;
	}

	@Override
	protected void setTransSubByte(SendMessageBuilder sb) throws IOException {
		// The order of these calls is the order on the wire; swapping two of them shifts what the
		// receiver reads.
		sb.addNode(contactid);
		sb.addNode(mType);
		sb.addNode(mNum);
		sb.addNode(mMaxSid);
	}
	
	@Override
	public String toString() {
		return "SMessageFriendFeedPageSync [contactid=" + contactid + ", mType="
				+ mType + ", mNum=" + mNum + ", mMaxSid=" + mMaxSid + "]";
	}
}
