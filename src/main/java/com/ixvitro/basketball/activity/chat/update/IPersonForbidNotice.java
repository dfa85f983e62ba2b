/*
 * Callbacks that receive lists of persons added to or removed from forbidden.
 */
package com.ixvitro.basketball.activity.chat.update;

import com.ixvitro.basketball.activity.chat.entity.Person;

import java.util.List;

public interface IPersonForbidNotice {
	public void addForbidden(List<Person> persons);
	public void delForbidden(List<Person> persons);
}
