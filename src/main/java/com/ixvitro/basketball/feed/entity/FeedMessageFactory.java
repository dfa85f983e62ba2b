/*
 * Turns a stored message record into a FeedMessage ready for display. It loads the feed, the
 * feed's attachments and, when the type needs it, the comment, using the three database helpers
 * passed in.
 */
package com.ixvitro.basketball.feed.entity;

import com.ixvitro.basketball.feed.db.FeedAttachDB;
import com.ixvitro.basketball.feed.db.FeedCommentDB;
import com.ixvitro.basketball.feed.db.FeedDB;

/**
 * 
 * 朋友圈消息工厂类,用于实例化不同的FeedMessage
 *
 */
public class FeedMessageFactory {
	/**
	 * 创建FeedMessage
	 */
	public static FeedMessage createFeedMessage(FeedMessageEntity entity, FeedDB fdb, FeedCommentDB fcdb, FeedAttachDB fadb){
		FeedMessage fm = null;
		Feed feed = fdb.getFeedbyId(entity.feedId);
		if (feed == null) {
			return null;
		} else {
			feed.setAttachList(fadb.getFeedAttachsbyId(feed.feedId));
		}
		
		switch (entity.type) {
		case FeedMessageEntity.TYPE_FORWARD:
		case FeedMessageEntity.TYPE_PUBLISH_AT:
			// 不带评论信息的消息
			fm = new FeedNoCommentMessage(entity, feed);
			break;
			
		case FeedMessageEntity.TYPE_PRAISE:
		case FeedMessageEntity.TYPE_TEXT:
		case FeedMessageEntity.TYPE_TEXT_AT:
		// TYPE_ANSWER and any unknown type also land here, so they need a stored comment; if
		// findItemByCommentId finds none, null is returned instead of a message.
		default:
			fm = new FeedCommentMessage(entity, feed);
			FeedComment fc  = fcdb.findItemByCommentId(entity.feedCommentId);
			if(fc == null){
				return null;
			}else{
				((FeedCommentMessage)fm).setFeedComment(fc);
			}
			break;
		}
		return fm;
	}
}
