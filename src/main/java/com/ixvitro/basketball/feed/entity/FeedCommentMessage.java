/*
 * Feed message that also carries its comment or like. getFeedComment returns the comment set by
 * setFeedComment, or loads it from FeedCommentDB by entity.feedCommentId and keeps it. A null
 * lookup is tried again on the next call.
 */
package com.ixvitro.basketball.feed.entity;

import com.ixvitro.basketball.feed.db.FeedCommentDB;

/**
 * 
 * 朋友圈消息与评论关联类
 *
 */
public class FeedCommentMessage extends FeedMessage {
	
	private FeedComment feedComment;

	public FeedCommentMessage(FeedMessageEntity entity, Feed feed) {
		super(entity, feed);
	}
	
	public FeedComment getFeedComment(){
		if(feedComment == null){
			FeedCommentDB fcdb = new FeedCommentDB();
			this.feedComment = fcdb.findItemById(entity.feedCommentId);
		}
		return feedComment;
	}
	
	public void setFeedComment(FeedComment feedComment){
		this.feedComment = feedComment;
	}
}
