/*
 * Sends group chat rename requests for ChangeNameActivity: changeName sets the group's name and
 * changeNickName sets the user's alias in that group. Both replies arrive as the same
 * EventCommonDataResult, so onEventMainThread reports success or failure without knowing which
 * request it answers.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.groupchat.ChangeNameActivity;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.net.groupchat.ModifyGroupAliasManager;
import com.ixvitro.basketball.net.groupchat.ModifyGroupNameManager;

public class ChangeNameModel extends BaseModel{

	public ChangeNameModel(Activity activity) {
		super(activity);
	}

	/**
	 * 修改群名称
	 * @param groupchatId
	 * @param groupName
	 */
	public void changeName(long groupchatId, String groupName) {
		ModifyGroupNameManager manger = new ModifyGroupNameManager(groupchatId,groupName);
		manger.sendZzyHttprequest();
	}
	
	/**
	 * 修改群昵称
	 * @param groupchatId
	 * @param nickName
	 */
	public void changeNickName(long groupchatId, String nickName) {
		ModifyGroupAliasManager manger = new ModifyGroupAliasManager(groupchatId,nickName);
		manger.sendZzyHttprequest();
	}
	
	/**
	 * The result message is passed to the activity in both branches, so even the success text
	 * comes from the server.
	 */
	public void onEventMainThread(EventCommonDataResult result) {
		if (result.isSuccess()) {
			((ChangeNameActivity)activity).notifyOK(result.getMsg());
		} else {
			((ChangeNameActivity)activity).notifyFail(result.getMsg());
		}
	}
}
