/*
 * Sends a friend-list page request built from the caller's update time, page number and page size,
 * keeping the FriendFragment given at construction; it does not extend BaseModel, so it holds no
 * activity reference or isCurrent flag.
 */
package com.ixvitro.basketball.model;

import com.ixvitro.basketball.data.event.user.EventFriendUserInfoResult;
import com.ixvitro.basketball.fragment.main.FriendFragment;
import com.ixvitro.basketball.net.friends.GetFriendsListManager;

public class FriendFragmentModel {

	private FriendFragment friendFragment;

	public FriendFragmentModel(FriendFragment friendFragment) {
		this.friendFragment = friendFragment;
	}

	public void getFriendList(long updateTime, int pageNumber, int pageSize) {
		GetFriendsListManager getFriendsListManager = new GetFriendsListManager(
				updateTime, pageNumber, pageSize);

		getFriendsListManager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventFriendUserInfoResult result) {

		if (result.isSuccess()) {

		} else {

		}
	}
}
