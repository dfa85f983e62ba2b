/*
 * Callback carrying a BaseChat and its VoIP SingleChat message.
 */
package com.ixvitro.basketball.activity.chat.update;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;

public interface INoticeVoipSingleChat {
	public void updateVoipSingleChat(BaseChat chat,SingleChat singleChat);
}
