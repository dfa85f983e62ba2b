package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

/**
 * 得到动态背景
 *
 */
public class SMessageGetDongtaiBackground extends TransMessage{
	private long contactid;
	private long update_time;

	/**
	 * Command 0xE5 (227). The body holds the contact id followed by update_time.
	 */
	public SMessageGetDongtaiBackground(long id,long time) {
		mCmd=(short)0xE5;
		contactid=id;
		update_time=time;
	}
	@Override
	protected void setTransSubByte(SendMessageBuilder sb) throws IOException {
		// Contact id must precede update_time in the body.
		sb.addNode(contactid);	
		sb.addNode(update_time);
	}

	@Override
	public String toString() {
		return "SMessageGetDongtaiBackground [contactid=" + contactid
				+ ", update_time=" + update_time + "]";
	}
}
