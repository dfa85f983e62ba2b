/*
 * Fetches one page of the friend list for the contact screen and hands the result to
 * ContactListActivity, which must be the activity passed in.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.contact.ContactListActivity;
import com.ixvitro.basketball.data.event.user.EventFriendUserInfoResult;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.net.friends.GetFriendsListManager;

public class ContactListModel extends BaseModel {
	private PersonDAO personDAO;

	public ContactListModel(Activity activity) {
		super(activity);
	}

	public void getContactList(long updateTime, int pageNumber, int pageSize) {
		GetFriendsListManager getFriendsListManager = new GetFriendsListManager(updateTime, pageNumber,
				pageSize);

		getFriendsListManager.sendZzyHttprequest();
	}

	/**
	 * Success passes the returned data straight through; failure calls notifyFail with no message,
	 * so the activity cannot show the server's reason.
	 */
	public void onEventMainThread(EventFriendUserInfoResult eResult) {

		if (eResult.isSuccess()) {
			((ContactListActivity) activity).notifyOK(eResult.getData());
		} else {
			((ContactListActivity) activity).notifyFail();
		}
	}
}
