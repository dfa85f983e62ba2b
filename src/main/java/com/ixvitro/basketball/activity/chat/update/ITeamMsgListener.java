package com.ixvitro.basketball.activity.chat.update;

/**
 * 用于通知显示聊天消息内容。
 */
public interface ITeamMsgListener {
	/**
	 * 通知展示消息内容。
	 * 
	 * @param fromId
	 *            发送者id
	 * @param content
	 *            消息内容
	 */
	public void notifyNewMsg(long fromId, final Object content);
}
