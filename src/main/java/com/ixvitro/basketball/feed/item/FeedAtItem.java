/*
 * Describes one @-mention inside a text: where it starts, whom it names, and, when asked, its
 * display text and that text's length. Items sort by position so mentions can be handled in text
 * order.
 */
package com.ixvitro.basketball.feed.item;

import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.Person;

import java.io.Serializable;

public class FeedAtItem implements Serializable, Comparable<FeedAtItem>{
	private static final long serialVersionUID = -9203243299004046675L;
	
	public int position;		//@位置
	public long personId;		//@对象Id
	public String name;			//@对象name
	public int nameLength;		//name长度
	
	public FeedAtItem(int position, long personId , boolean isNeedName){
		this.position = position;
		this.personId = personId;
		// With isNeedName false, name stays null and nameLength stays 0. The display text is "@"
		// plus the cached name, or "@" plus the numeric id when the person is not cached. For
		// example, id 42 gives "@42" with length 3.
		if(isNeedName){
			Person p = PersonCache.getPersonById(personId);
			if(p != null){
				this.name = "@" + p.name;
			}else{
				this.name = "@" + personId;
			}
			nameLength = name.length();
		}
	}

	// --------------------get方法
	public int getPosition() {return position;}
	public String getName(){ return name;}
	public int getLength(){ return nameLength;}
	
	// --------------------------------
	public int compareTo(FeedAtItem another) {
		return (this.position < another.position ? -1 : (this.position > another.position ? 1 : 0));
	}
	
	@Override
	public String toString() {
		return "FeedAtItem [position=" + position + ", personId=" + personId
				+ ", name=" + name + ", nameLength=" + nameLength + "]";
	}
}
