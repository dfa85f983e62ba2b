/*
 * Links a group to one member by id with an integer rank, and resolves the member's Person lazily
 * through PersonCache. Externalizable serialization writes only the three numeric fields, so the
 * cached Person is not kept and is fetched again on the first getPerson after reading. Members
 * sort by rank in ascending order.
 */
package com.ixvitro.basketball.activity.chat.entity;

import com.ixvitro.basketball.activity.chat.cache.PersonCache;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GroupMember implements Externalizable, Comparable<GroupMember>{
	private static final long serialVersionUID = -131323951335002806L;
	public long groupId;
	private Person person;
	public long personId;
	public int lever;

	/**
	 * Externalizable needs this public no-argument constructor, because it creates the instance
	 * before calling readExternal.
	 */
	public GroupMember() {
		super();
	}

	public GroupMember(long groupId, long personId, int lever) {
		super();
		this.groupId = groupId;
		this.personId = personId;
		this.lever = lever;
	}

	public int getLeverResId(){
		return 0;
	}
	
	public Person getPerson() {
		if(person == null){
			person = PersonCache.getPersonNotNullById(personId);
		}
		if(person.account.length() < 0){
			
		}
		return person;
	}

	public Person getReloadPerson() {
		// Always fetches again and replaces any cached Person.
		person = PersonCache.getPersonNotNullById(personId);
		return person;
	}
	
	@Override
	public String toString() {
		return "GroupMember [groupId=" + groupId + ", person=" + person
				+ ", personId=" + personId + ", lever=" + lever + "]";
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// The read order must match writeExternal: groupId, personId, then lever.
		groupId = in.readLong();
		personId = in.readLong();
		lever = in.readInt();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeLong(groupId);
		out.writeLong(personId);
		out.writeInt(lever);
	}

	@Override
	public int compareTo(GroupMember another) {
		return lever > another.lever?1:(lever < another.lever?-1:0);
	}
}
