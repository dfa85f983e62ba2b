/*
 * Callback contract through which chat message events reach a listener. Every method gets the
 * BaseChat the event belongs to, and most also get the new message object and an isScroll flag.
 * The single-chat and broadcast notices also carry a flag for unread receipts. Implementers
 * receive system, single, broadcast, OA and VoIP messages, send results, refresh requests and
 * self-quit events.
 */
package com.ixvitro.basketball.activity.chat.update;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.BroadCast;
import com.ixvitro.basketball.activity.chat.entity.OAMessage;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.entity.SystemChat;

import java.util.List;

public interface IMsgNotice {

	/**
	 * 通知系统消息
	 */
	public abstract void noticeSysChat(BaseChat chat, SystemChat sysChat,
			boolean isScroll);

	/**
	 * @param chat
	 *            对应聊天对象
	 * @param ls
	 *            接收到发消息,单人消息
	 */
	public abstract void noticeSingleChat(BaseChat chat, List<SingleChat> ls,
			boolean isScroll, boolean hasUnreadReport);

	/**
	 * @param chat
	 *            对应聊天组织,讨论组消息
	 * @param bc
	 *            消息
	 * @param hasUnreadRepor
	 *            是否存在未读回执
	 */
	public abstract void noticeBroadcast(BaseChat chat, BroadCast bc,
			boolean isScroll, boolean hasUnreadRepor);

	/**
	 * 通知当前登录用户有OA消息
	 */
	public abstract void noticeOAMsg(BaseChat chat, OAMessage om,
			boolean isScroll);

	/**
	 * 消息发送状态
	 */
	public abstract void noticeMsgSendState(BaseChat chat, SingleChat sc,
			boolean success);

	/**
	 *            刷新该聊天
	 */
	public abstract void noticeCheckChat(BaseChat bc);

	/**
	 * 自己退出该聊天实体
	 */
	public abstract void noticeSelfQuitBaseChat(BaseChat bc, boolean isScroll);
	
	/**
	 * Unlike the other members it has no scroll flag; it also has no abstract modifier, which
	 * interface methods have implicitly anyway.
	 */
	void noticeVoipChatUpdate(BaseChat bc,SingleChat singlt);

}
