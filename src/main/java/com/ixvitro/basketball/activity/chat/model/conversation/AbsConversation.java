/*
 * Wraps one BaseChat and exposes its fields through getters that read the wrapped object on each
 * call, so later changes to it show through; subclasses supply deletion.
 */
package com.ixvitro.basketball.activity.chat.model.conversation;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;

import java.io.Serializable;

public abstract class AbsConversation implements Serializable {
	private static final long serialVersionUID = -6845285486341566962L;

	/**
	 * Shared with subclasses; Java serialization of a conversation also requires BaseChat to be
	 * serializable.
	 */
	protected BaseChat bc;// 会话所对应的聊天对象

	public AbsConversation(BaseChat bc) {
		this.bc = bc;
	}

	public long getId() {
		return bc.id;
	}

	public String getSubject() {
		return bc.subject;
	}

	public BaseChat getBc() {
		return bc;
	}

	public String getCurrentPartner() {
		return bc.currentPartner;
	}

	public String getPartner() {
		return bc.partner;
	}

	public short getType() {
		return bc.type;
	}

	public int getUnreadCount() {
		return bc.unReadNum;
	}

	public long getCreateId() {
		return bc.createId;
	}

	public long getLastUpdateTime() {
		return bc.lastUpdateTime;
	}

	public abstract void deleteConversation();
}
