/*
 * Builds a request carrying contactId and update_time, written in that order. The command comes
 * from the caller, and both fields are private, so they are set only through the constructor.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public class SMessageFriendDongtaiList extends Message {

	private long contactId;
	private long update_time;

	public SMessageFriendDongtaiList(long contactId, long update_time,
			short cmd) {
		this.mCmd = cmd;
		this.contactId = contactId;
		this.update_time = update_time;
	}

	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		sb.addNode(contactId);
		sb.addNode(update_time);
	}

	@Override
	public String toString() {
		return "SMessageFriendDongtaiList [contactId=" + contactId
				+ ", update_time=" + update_time + "]";
	}

}
