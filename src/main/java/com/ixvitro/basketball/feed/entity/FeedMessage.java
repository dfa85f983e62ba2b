/*
 * Pairs a stored message record with the Feed it points to and resolves the sender lazily.
 * getFromPerson looks up entity.fromId in PersonCache on its first call and reuses that Person
 * afterwards. Subclasses read the protected entity directly.
 */
package com.ixvitro.basketball.feed.entity;

import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.Person;

/**
 * 
 * Feed消息类
 *
 */
public class FeedMessage {

	protected FeedMessageEntity entity;
	private Feed feed;
	private Person fromPerson;
	
	public FeedMessage(FeedMessageEntity entity, Feed feed){
		super();
		this.entity = entity;
		this.feed = feed;
	}
	
	public Feed getFeed(){
		return feed;
	}
	
	public void setFeed(Feed feed){
		this.feed = feed;
	}
	
	public Person getFromPerson(){
		if(fromPerson == null){
			this.fromPerson = PersonCache.getPersonNotNullById(entity.fromId);
		}
		return fromPerson;
	}
	
	public FeedMessageEntity getEntity() {
		return entity;
	}
	
	public void setEntity(FeedMessageEntity entity) {
		this.entity = entity;
	}
}
