/*
 * Callbacks for a full refresh or a Person's contact or login change.
 */
package com.ixvitro.basketball.activity.chat.update;

import com.ixvitro.basketball.activity.chat.entity.ContactInfo;
import com.ixvitro.basketball.activity.chat.entity.Person;

public interface IPersonChange {
	public void allUpdate();;
	public void update(Person person,ContactInfo info);
	public void update(Person person,boolean isLogin);
}
