package com.ixvitro.basketball.feed.item;

import com.ixvitro.basketball.feed.entity.FeedMessage;

public class FeedMsgFactory {
	
	/**
	 * Types 1 and 5 and any unknown type become answer items. Every type except 0 and 4 needs a
	 * FeedCommentMessage.
	 */
	public static AbsFeedMessageItem createFeedMsgItem(FeedMessage feedMsg){
		AbsFeedMessageItem item = null;
		switch (feedMsg.getEntity().type) {
		case 0:
			item = new FeedMsgFeedAtItem(feedMsg);			//@了你的动态
			break;
		case 2:	
			item = new FeedMsgCommentAtItem(feedMsg);		//@了你的评论
			break;
		case 3:
			item = new FeedMsgPraiseItem(feedMsg);			//赞了你的动态
			break;
		case 4:
			item = new FeedMsgForwardItem(feedMsg);			//转发了你的动态
			break;
		case 1:
		case 5:
			item = new FeedMsgAnswerItem(feedMsg);			//回复了你的评论 or 评论了你的动态
			break;
		default:
			item = new FeedMsgAnswerItem(feedMsg);			//回复了你的评论 or 评论了你的动态
			break;
		}
		return item;
	}
}
