/*
 * Callback contract for chat updates and feed updates, each with one flag.
 */
package com.ixvitro.basketball.activity.chat.update;

public interface IMainNotice {

	/**
	 * 聊天更新
	 */
	public void update(boolean b);
	
	public void updateFeed(boolean tags);

}
