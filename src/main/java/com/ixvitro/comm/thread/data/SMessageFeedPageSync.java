/*
 * Builds a request with command 32021. Its three values are written through the setTransSubByte
 * hook of TransMessage in the order mType, mNum, mMaxSid.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public class SMessageFeedPageSync extends TransMessage {
	private long mType;
	private long mNum;
	private long mMaxSid;

	public SMessageFeedPageSync(long mType, long mNum, long mMaxSid) {
		mCmd = 32021;
		this.mType = mType;
		this.mNum = mNum;
		this.mMaxSid = mMaxSid;
	}

	@Override
	protected void setTransSubByte(SendMessageBuilder sb) throws IOException {
		sb.addNode(mType);
		sb.addNode(mNum);
		sb.addNode(mMaxSid);
	}

	@Override
	public String toString() {
		return "sendFeedPageSyncMessage [mType=" + mType + ", mNum=" + mNum
				+ ", mMaxSid=" + mMaxSid + "]";
	}

}
