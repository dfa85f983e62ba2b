/*
 * Builds a CMDG_PRIV_SELECT request on the Message base. setSubByte appends the constructor's
 * updateTime as a single long, and no other field is written.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public class SMessagePrivSelect extends Message {
	
	public long updateTime;	//查询/响应 update_time

	/**
	 * The body is only updateTime.
	 */
	public SMessagePrivSelect(long updateTime) {
		mCmd=CommandConstant.CMDG_PRIV_SELECT;
		this.updateTime=updateTime;
	}	
	
	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		sb.addNode(updateTime);
	}

	@Override
	public String toString() {
		return "SMessagePrivSelect [updateTime=" + updateTime + "]";
	}

}
