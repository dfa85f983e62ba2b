/*
 * Callback contract that receives a BaseChat entry to update or to remove.
 */
package com.ixvitro.basketball.activity.chat.update;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;

public interface IChatManagerNotice {
	public void updateChatItem(BaseChat chat);
	public void removeChatItem(BaseChat chat);
}
