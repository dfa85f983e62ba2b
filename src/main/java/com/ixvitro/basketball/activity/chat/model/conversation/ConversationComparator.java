/*
 * Orders conversation list items newest first by their time value.
 */
package com.ixvitro.basketball.activity.chat.model.conversation;

import com.ixvitro.basketball.activity.chat.item.ConversationItem;
import com.ixvitro.basketball.activity.chat.item.IConversationItem;

import java.util.Comparator;

public class ConversationComparator implements Comparator<IConversationItem> {

	/**
	 * 按照时间降序排序-最新聊天放在最上面
	 */
	@Override
	public int compare(IConversationItem lhs, IConversationItem rhs) {
		// Every element must be a ConversationItem, since getTime is read through this cast.
		ConversationItem item1 = (ConversationItem) lhs;
		ConversationItem item2 = (ConversationItem) rhs;
		long t1 = item1.getTime();
		long t2 = item2.getTime();

		// Example: times 200 and 100 give -1, so 200 sorts first; comparing instead of subtracting
		// keeps large longs from overflowing an int.
		return t1 > t2 ? -1 : (t1 == t2 ? 0 : 1);
	}

}
