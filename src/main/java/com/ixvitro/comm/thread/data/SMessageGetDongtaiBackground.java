/*
 * Builds a CMDG_GET_DONGTAI_BACKGROUND request through the TransMessage base. The base calls
 * setTransSubByte to append the two longs captured by the constructor. Nothing changes the fields
 * after construction, so the body always matches the constructor arguments.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.constant.CommandConstant;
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
	 * The body holds the contact id followed by update_time.
	 */
	public SMessageGetDongtaiBackground(long id,long time) {
		mCmd=CommandConstant.CMDG_GET_DONGTAI_BACKGROUND;
		contactid=id;
		update_time=time;
	}
	@Override
	protected void setTransSubByte(SendMessageBuilder sb) throws IOException {
		sb.addNode(contactid);	
		sb.addNode(update_time);
	}

	@Override
	public String toString() {
		return "SMessageGetDongtaiBackground [contactid=" + contactid
				+ ", update_time=" + update_time + "]";
	}
}
