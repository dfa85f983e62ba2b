/*
 * Conversation for single chats, created by the factory for type 0 and for any unrecognised type.
 */
package com.ixvitro.basketball.activity.chat.model.conversation;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;

public class SinglechatConversation extends CommonConversation {
	private static final long serialVersionUID = -1112386871982926460L;

	public SinglechatConversation(BaseChat bc) {
		super(bc);
	}

}
