/*
 * Plain record of the send and receive server ids, type and read flag for one chat. It is
 * printable but not serializable.
 */
package com.ixvitro.basketball.activity.chat.entity;

public class RecentSid {
	public long createId ;
	public long chatId ;
	public long sendSid ;
	public long recvSid ;
	public long msgType ;
	public boolean isRead;
	@Override
	public String toString() {
		return "RecentSid [createId=" + createId + ", chatId=" + chatId
				+ ", sendSid=" + sendSid + ", recvSid=" + recvSid
				+ ", msgType=" + msgType + ", isRead=" + isRead + "]";
	}
}
