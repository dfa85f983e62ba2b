/*
 * Plain holder of a creator id, a chat id and a sid for one read-state item.
 */
package com.ixvitro.basketball.activity.chat.data;

public class ReadStateItemData {
	
	public long createId;
	
	public long chatId;
	
	public long sid;

	@Override
	public String toString() {
		return "singleData [createId=" + createId + ", chatId=" + chatId + ", sid=" + sid + "]";
	}

}
