/*
 * Callback contract that receives the added and removed participant ids.
 */
package com.ixvitro.basketball.activity.chat.update;

import java.util.List;

public interface IContactConfChange {
	/**
	 * 通知参会人员变更
	 */
	void notifyPersonConfChange(List<Long> addPerson,List<Long> removePerson);
}
