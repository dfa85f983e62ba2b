/*
 * Reply to the second-server login; it adds the field mAck and parses through SMessage's
 * setSubData unchanged.
 */
package com.ixvitro.basketball.activity.chat.server;

import com.ixvitro.comm.thread.data.SMessage;
import com.ixvitro.comm.thread.data.tool.DataParser;

/**
 * 双服务器应答
 */
public class SMessageMServerLoginResult extends SMessage {
	public long mAck;

	@Override
	protected void setSubData(DataParser dp) {
		super.setSubData(dp);
	}

}
