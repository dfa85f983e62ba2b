/*
 * Read-only view over a SinglePicMessage. setChatId writes through to the wrapped message, so the
 * change is shared with it.
 */
package com.ixvitro.basketball.activity.chat.entity;

import com.ixvitro.basketball.data.GlobalData;

public class SinglePicMsg {
	private SinglePicMessage msg;

	public SinglePicMsg(SinglePicMessage msg){
		this.msg = msg;
	}

	public long getSid(){return msg.sid;}
	public String getTitle(){return msg.title;}
	public String getSummary(){return msg.summary;}
	public String getUrl(){return msg.url;}
	public String getPicUrl(){return msg.picUrl;}
	public long getUpdateTime(){return msg.updateTime;}
	public long getTeamId(){return msg.teamId;}

	public boolean isRead(){
		// Counts as read when it was sent before the current account's last server login, so
		// updateTime 500 against login 800 gives true.
		return msg.updateTime < GlobalData.currentAccount.lastServerLoginTime;
	}

	public void setChatId(long chatId){
		msg.chatId = chatId;
	}

	@Override
	public String toString() {
		return "SinglePicMsg [msg=" + msg + "]";
	}
}
