/*
 * Conversation-list entry backed by a BaseChat: it exposes the chat's id and last update time, and
 * orders entries by that time.
 */
package com.ixvitro.basketball.activity.chat.item;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.util.DateUtil;

import java.util.Date;

public abstract class BaseChatManagerItem extends ChatManagerItem {
	private static final long serialVersionUID = 8389478696501811807L;
	protected BaseChat baseChat;
	public BaseChatManagerItem(BaseChat baseChat) {
		super(baseChat.type);
		this.baseChat = baseChat;
	}
	@Override
	public String getShowDateString(){
        String str = "";
        // Formats the update time with DateToString and compares it to DateUtil.getNow(). When
        // they differ, that form is shown; when they are equal, the DateToString2 form is shown
        // instead.
        if(DateUtil.DateToString(new Date(baseChat.lastUpdateTime)).compareTo(DateUtil.getNow()) != 0){
            str = DateUtil.DateToString(new Date(baseChat.lastUpdateTime));
        }else{
            str = DateUtil.DateToString2(new Date(baseChat.lastUpdateTime));
        }
		return str;
	}
	@Override
	public long getId(){
		return baseChat.id;
	}
	public BaseChat getBaseChat() {
		return baseChat;
	}
	@Override
	public long getLastUpdateTime(){
		return baseChat.lastUpdateTime;
	}
	@Override
	public int compareTo(ChatManagerItem another) {
		// The arguments are swapped so newer entries sort first: this at 100 and another at 200
		// gives 1, placing this after another. another must be a BaseChatManagerItem, or the cast
		// throws.
		return Long.compare(((BaseChatManagerItem)another).baseChat.lastUpdateTime, baseChat.lastUpdateTime);
	}	
}
