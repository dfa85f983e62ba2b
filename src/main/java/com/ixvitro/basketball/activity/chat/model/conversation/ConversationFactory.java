/*
 * Turns a BaseChat into a conversation and then into a list item, choosing the class from the
 * chat's type code: 0 is single chat, 1 and 2 are group chat. Group items also need the Group that
 * GroupCache finds by the chat's createId, and come out null when it is absent. The two instance
 * methods filter items for specific pages, while the static ones map any other type code to single
 * chat.
 */
package com.ixvitro.basketball.activity.chat.model.conversation;

import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.Group;
import com.ixvitro.basketball.activity.chat.item.ConversationItem;
import com.ixvitro.basketball.activity.chat.item.GroupChatItem;
import com.ixvitro.basketball.activity.chat.item.SingalChatItem;

public class ConversationFactory {

	private static ConversationFactory factory = null;

	/**
	 * Lazily creates one shared instance on the first call.
	 */
	public static ConversationFactory getInstance() {
		if (factory == null) {
			factory = new ConversationFactory();
		}

		return factory;
	}

	public static AbsConversation createConversationByBasechat(BaseChat bc) {
		AbsConversation c = null;

		switch (bc.type) {
		case 0:
			c = new SinglechatConversation(bc);
			break;
		case 1:
		case 2:
			c = new GroupchatConversation(bc);
			break;
		default:
			c = new SinglechatConversation(bc);
			break;
		
		}

		return c;
	}

	public static ConversationItem createConversationItem(AbsConversation con) {
		ConversationItem item = null;

		switch (con.getType()) {
		case 0:
			item = new SingalChatItem(con);
			break;
		case 1:
		case 2:
			Group group = GroupCache.getInstance().findGroupById(
					con.getCreateId());
			if (group != null) {
				item = new GroupChatItem(con, group);
			}
			break;
		default:
			item = new SingalChatItem(con);
			break;
		}
		return item;
	}

	/**
	 * 创建“最近聊天”页面所需的Item
	 * 
	 * @param bc
	 * @return
	 */
	public ConversationItem createRecentlyItem(BaseChat bc) {
		ConversationItem item = null;

		AbsConversation conver = ConversationFactory
				.createConversationByBasechat(bc);
		// Only types 0, 1 and 2 produce an item; the listed codes and the default case all return
		// null.
		switch (bc.type) {
		case 0:
			item = new SingalChatItem(conver);
			break;
		case 1:
		case 2:
			Group gp = GroupCache.getInstance().findGroupById(bc.createId);
			// Groups marked deleted are left out of the recent list, unlike createManagerItem,
			// which accepts them.
			if (gp != null && !gp.isDeleted()) {
				item = new GroupChatItem(conver, gp);
			}
			break;
		case 5:
		case 6:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 18:
			item = null;
			break;
		default:
			break;
		}

		return item;
	}

	/**
	 * 创建“聊天信息”页面所需的Item
	 * 
	 * @param bc
	 * @return
	 */
	public ConversationItem createManagerItem(BaseChat bc, int type) {
		ConversationItem item = null;
		AbsConversation conver = ConversationFactory
				.createConversationByBasechat(bc);
		
		// Chats whose type differs from the requested one return null; for a match only 0, 1 or 2
		// yield an item.
		if (bc.type != type) {
			return item;
		}

		switch (bc.type) {
		case 0:
			item = new SingalChatItem(conver);
			break;
		case 1:
		case 2:
			Group gp = GroupCache.getInstance().findGroupById(bc.createId);
			if (gp != null) {
				item = new GroupChatItem(conver, gp);
			}
			break;
		}

		return item;
	}

}
