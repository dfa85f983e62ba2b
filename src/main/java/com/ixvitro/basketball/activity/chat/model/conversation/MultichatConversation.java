/*
 * Conversation whose partner list can be tested and counted against the current person.
 */
package com.ixvitro.basketball.activity.chat.model.conversation;

import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;

public class MultichatConversation extends CommonConversation {
	private static final long serialVersionUID = 2121442174128163336L;

	public MultichatConversation(BaseChat bc) {
		super(bc);
	}

	/**
	 * 获取Conversation-partner字段的表示
	 * 
	 * @return
	 */
	public String getConverPartenerStr() {
		// An empty currentPartner gives "(1人)"; otherwise the count is the persons PersonCache
		// resolves from it, plus one when the current person is not among them, e.g. 3 resolved
		// without the current person gives "(4人)".
		return bc.currentPartner.length() < 1 ? "(1人)" : (!containsPartner(GlobalData.currentPersonId) ? "("
				+ (PersonCache.getPersonsByIdString(bc.currentPartner).size() + 1) + "人)"
				: "(" + PersonCache.getPersonsByIdString(bc.currentPartner).size() + "人)");
	}

	public boolean containsPartner(long personId) {
		return StringUtil.containsPerson(bc.currentPartner, personId + "");
	}
}
