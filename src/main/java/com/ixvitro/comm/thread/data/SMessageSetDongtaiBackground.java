/*
 * Builds a CMDG_SET_DONGTAI_BACKGROUND request through the TransMessage base, which calls
 * setTransSubByte to append the two longs captured by the constructor. No setters exist, so the
 * body always reflects the constructor arguments.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

/**
 * 设置背景 ID
 */
public class SMessageSetDongtaiBackground extends TransMessage {
	private long fileid;
	private long filesize;
	
	/**
	 * Sends the file id, then the file size.
	 */
	public SMessageSetDongtaiBackground(long fid,long fsize) {
		mCmd=CommandConstant.CMDG_SET_DONGTAI_BACKGROUND;
		fileid=fid;
		filesize=fsize;
	}

	@Override
	protected void setTransSubByte(SendMessageBuilder sb) throws IOException {
		sb.addNode(fileid);	
		sb.addNode(filesize);
	}

	@Override
	public String toString() {
		return "SMessageSetDongtaiBackground [fileid=" + fileid + ", filesize="
				+ filesize + "]";
	}
}
