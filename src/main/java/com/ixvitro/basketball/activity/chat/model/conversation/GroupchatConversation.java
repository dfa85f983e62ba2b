/*
 * Conversation for group chats, created by the factory for type codes 1 and 2; adds no behaviour.
 */
package com.ixvitro.basketball.activity.chat.model.conversation;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;

public class GroupchatConversation extends CommonConversation {
	private static final long serialVersionUID = -6144432750171051557L;

	public GroupchatConversation(BaseChat bc) {
		super(bc);
	}

}
