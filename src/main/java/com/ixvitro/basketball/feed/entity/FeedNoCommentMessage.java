/*
 * Feed message that carries only its feed, used for forwards and publish-time mentions.
 */
package com.ixvitro.basketball.feed.entity;

/**
 * 
 * 朋友圈消息与feed关联类
 *
 */
public class FeedNoCommentMessage extends FeedMessage{
	
	public FeedNoCommentMessage(FeedMessageEntity entity, Feed feed) {
		super(entity, feed);
	}
}
