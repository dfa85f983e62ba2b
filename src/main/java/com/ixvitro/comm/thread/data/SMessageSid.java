/*
 * Decodes a reply carrying a new sid that arrives as two longs, and an update time.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;

/*
 * 获取新的SID
 */
public class SMessageSid extends SMessage {
	public long mSid;
	public long update_time;
	
	private long mSidHigh;
	private long mSidLow;

	public SMessageSid() {
		super();
	}
	@Override	
	protected void setSubData(DataParser dp) {
		mSidHigh=dp.parseLong();
		mSidLow=dp.parseLong();	
		// The high part is shifted left by 32 and its low 32 bits are cleared; the low part is
		// ORed in whole, so high 1 and low 5 give 4294967301.
		mSid=(((mSidHigh<<32)&~(0xffffffffL)) | (mSidLow&~(0L)));
		// The parsed value is scaled by 1000, so 5 becomes 5000.
		update_time=dp.parseLong()*1000;	
	}

	@Override
	public String toString() {
		return "SMessageSid [mSid=" + mSid + ", update_time=" + update_time
				+ ", mLen=" + mLen + ", mCmd=" + mCmd + ", mSeqNum=" + mSeqNum
				+ ", mSessionID=" + mSessionID + "]";
	}
}
