/*
 * Callback contract to add, update (with exit flag), or delete a Group.
 */
package com.ixvitro.basketball.activity.chat.update;

import com.ixvitro.basketball.activity.chat.entity.Group;

public interface IGroupNotice {
	public void addGroup(Group group);
	public void updateGroup(Group group,boolean exit);
	public void deleteGroup(long id);
}
