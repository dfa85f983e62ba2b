/*
 * Picks the notification item class from the message entity's type: feed mention, comment mention,
 * praise, forward, or the answer item for the text and answer types. Any other type value also
 * gets FeedMsgAnswerItem, so the method never returns null.
 */
package com.ixvitro.basketball.feed.item;

import com.ixvitro.basketball.feed.entity.FeedMessage;
import com.ixvitro.basketball.feed.entity.FeedMessageEntity;

public class FeedMsgFactory {
	
	public static AbsFeedMessageItem createFeedMsgItem(FeedMessage feedMsg){
		AbsFeedMessageItem item = null;
		switch (feedMsg.getEntity().type) {
		case FeedMessageEntity.TYPE_PUBLISH_AT:
			item = new FeedMsgFeedAtItem(feedMsg);			//@了你的动态
			break;
		case FeedMessageEntity.TYPE_TEXT_AT:	
			item = new FeedMsgCommentAtItem(feedMsg);		//@了你的评论
			break;
		case FeedMessageEntity.TYPE_PRAISE:
			item = new FeedMsgPraiseItem(feedMsg);			//赞了你的动态
			break;
		case FeedMessageEntity.TYPE_FORWARD:
			item = new FeedMsgForwardItem(feedMsg);			//转发了你的动态
			break;
		case FeedMessageEntity.TYPE_TEXT:
		case FeedMessageEntity.TYPE_ANSWER:
			item = new FeedMsgAnswerItem(feedMsg);			//回复了你的评论 or 评论了你的动态
			break;
		default:
			item = new FeedMsgAnswerItem(feedMsg);			//回复了你的评论 or 评论了你的动态
			break;
		}
		return item;
	}
}
