/*
 * Concrete base for the chat-kind subclasses; it inherits every getter and gives
 * deleteConversation an empty body.
 */
package com.ixvitro.basketball.activity.chat.model.conversation;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;

public class CommonConversation extends AbsConversation {
	private static final long serialVersionUID = -2719028264683141308L;

	public CommonConversation(BaseChat bc) {
		super(bc);
	}

	@Override
	public void deleteConversation() {

	}

}
