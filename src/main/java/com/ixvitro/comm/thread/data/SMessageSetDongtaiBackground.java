package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

/**
 * 设置背景 ID
 */
public class SMessageSetDongtaiBackground extends TransMessage {
	private long fileid;
	private long filesize;
	
	/**
	 * Command 0xE3 (227). Sends the file id, then the file size.
	 */
	public SMessageSetDongtaiBackground(long fid,long fsize) {
		mCmd=(short)0xE3;
		fileid=fid;
		filesize=fsize;
	}

	@Override
	protected void setTransSubByte(SendMessageBuilder sb) throws IOException {
		// File id must precede file size in the body.
		sb.addNode(fileid);	
		sb.addNode(filesize);
	}

	@Override
	public String toString() {
		return "SMessageSetDongtaiBackground [fileid=" + fileid + ", filesize="
				+ filesize + "]";
	}
}
