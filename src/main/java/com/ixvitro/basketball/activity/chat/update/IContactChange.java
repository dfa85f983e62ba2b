/*
 * Callback contract told when a Person is added or removed.
 */
package com.ixvitro.basketball.activity.chat.update;

import com.ixvitro.basketball.activity.chat.entity.Person;

public interface IContactChange {
	public void addPerson(Person person);

	public void removePerson(Person person);
}
