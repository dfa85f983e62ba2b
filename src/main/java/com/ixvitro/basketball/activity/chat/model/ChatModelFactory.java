/*
 * Hands out one shared factory that maps a chat type to a GroupChatModel or a SingleChatModel. The
 * three overloads differ only in the host passed to the model's constructor: an activity or one of
 * two fragments. Each call builds a new model.
 */
package com.ixvitro.basketball.activity.chat.model;

import android.os.Handler;

import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.DirectLiveChatFragment;
import com.ixvitro.basketball.activity.DirectMenbersChatFragment;

/**
 * 按 BaseChat.type 创建聊天模型：1 群组、2 多人会话用 GroupChatModel，其余（0 单聊、6 多终端）用 SingleChatModel
 */
public class ChatModelFactory
{
	private static ChatModelFactory factory;

	/**
	 * The method is synchronized so that concurrent first calls create just one instance.
	 */
	public static synchronized ChatModelFactory getInstance() {
		if (factory == null) {
			factory = new ChatModelFactory();
		}
		return factory;
	}

	private static boolean isGroup(short type) {
		return type == 1 || type == 2;
	}

	public ChatModel getChatModelByBasechatType(ChatActivity activity, Handler handler, short type) {
		return isGroup(type) ? new GroupChatModel(activity, handler) : new SingleChatModel(activity, handler);
	}

	public ChatModel getChatModelByBasechatType(DirectLiveChatFragment fragment, Handler handler, short type) {
		return isGroup(type) ? new GroupChatModel(fragment, handler) : new SingleChatModel(fragment, handler);
	}

	public ChatModel getChatModelByBasechatType(DirectMenbersChatFragment fragment, Handler handler, short type) {
		return isGroup(type) ? new GroupChatModel(fragment, handler) : new SingleChatModel(fragment, handler);
	}
}
