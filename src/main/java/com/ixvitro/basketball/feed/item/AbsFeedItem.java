/*
 * Wraps one Feed as a feed list entry and looks up its author Person once, at construction. The
 * name, avatar and isSend getters all read that cached Person. Subclasses set type and supply
 * ordering and time text.
 */
package com.ixvitro.basketball.feed.item;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.item.IFeedItem;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.entity.Feed;

import java.io.Serializable;

public abstract class AbsFeedItem implements IFeedItem, Comparable<AbsFeedItem>, Serializable {
	private static final long serialVersionUID = 4923124123187126697L;
	
	protected Feed feed;
	protected Person person;
	protected int type;

	public AbsFeedItem(Feed feed){
		this.feed = feed;
		// When the cache has no entry for the author, a placeholder Person is built from the id.
		// This keeps person non-null for every getter below.
		person = PersonCache.getPersonById(this.feed.personId);
		if(person == null){
			person = new Person();
			person.initUnExistPerson(this.feed.personId);
		}
	}
	
	//--------------------get方法
	public int getType() {return type;}
	
	public String getName(){
		return person.name;
	}

	public long getId() {return feed.feedId;}

	public Feed getFeed(){
		return feed;
	}
	
	public Person getPerson(){
		return person;
	}

	public boolean isSend() {
		// Compares the author id with the logged-in account id, so GlobalData.currentAccount must
		// be set before this is called.
		return person.personId == GlobalData.currentAccount.id;
	}
	
	@Override
	public Bitmap getHeadPic(Context context) {
		return person.getHeadPic(context);
	}
	
	public String getHeadPic() {
		return person.headPic;
	}
}
