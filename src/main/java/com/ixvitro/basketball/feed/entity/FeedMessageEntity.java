/*
 * Stored record of one feed notification: which feed and comment it concerns, who triggered it and
 * when, its type and state codes from the constants below, and its read and history flags.
 */
package com.ixvitro.basketball.feed.entity;

import java.io.Serializable;

/**
 * 
 * Feed消息类
 *
 */
public class FeedMessageEntity implements Serializable{


	private static final long serialVersionUID = -1676312899202064756L;
	
	/** 0:发布时@我 */
	public static final short TYPE_PUBLISH_AT = 0;
	/** 1:评论或赞别人的feed或评论 */
	public static final short TYPE_TEXT = 1;
	/** 2:在评论时@我 */
	public static final short TYPE_TEXT_AT = 2;
	/** 3:赞我的 */
	public static final short TYPE_PRAISE = 3;
	/** 4:别人转发我的 */
	public static final short TYPE_FORWARD = 4;
	/** 5 回复 */
	public static final short TYPE_ANSWER = 5;
	
	/** 0:该记录正常 */
	public static final short STATE_NORMAL = 0;
	/** 1:该记录所对应的feed或者评论被删除 */
	public static final short STATE_FEED_OR_COMMENT_DELETED = 1;
	/** 2:该记录被删除 */
	public static final short STATE_MESSAGE_DELETED = 2;
	/** 3: 已删除 */
	public static final short STATE_DELETED =3;
	
	public long id;
	/** 该记录对应的feed的id */
	public long feedId;
	/** 对应评论的id */
	public long feedCommentId;
	/**
	 * Id of the person who triggered the message; FeedMessage resolves it to a Person.
	 */
	public long fromId;
	public long updateTime;
	public short state;
	/**
	 * One of the TYPE_ codes; FeedMessageFactory builds a message without a comment only for
	 * TYPE_FORWARD and TYPE_PUBLISH_AT.
	 */
	public short type;
	
	/** 是否是历史记录 **/
	public boolean isDown = false;
	public boolean isDown() {
		return isDown;
	}
	/** 记录是否已读 */
	public boolean isRead;
	
	@Override
	public String toString() {
		return "FeedMessageEntity [id=" + id + ", feedId=" + feedId
				+ ", feedCommentId=" + feedCommentId + ", fromId=" + fromId
				+ ", type=" + type + ", updateTime=" + updateTime + ", state="
				+ state + ", isDown=" + isDown + ", isRead=" + isRead + "]";
	}
	
}
