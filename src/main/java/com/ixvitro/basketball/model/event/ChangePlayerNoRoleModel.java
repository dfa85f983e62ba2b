/*
 * Sends an edit of a match member's number and role, and relays the result to
 * ChangePlayerNoRoleActivity.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.entry.ChangePlayerNoRoleActivity;
import com.ixvitro.basketball.data.event.match.entry.EventCommonEntryDataResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.match.entry.MatchModifyMemberManager;

//ChangePlayerNoRoleActivity的关联类
public class ChangePlayerNoRoleModel extends BaseModel{

	public ChangePlayerNoRoleModel(Activity a) {
		super(a);
	}

	/**
	 * 编辑球员信息
	 * */
	public void ModifyPlayerInfo(long id,long memberId,int no ,String role){
		new MatchModifyMemberManager(id, memberId, no, role).sendZzyHttprequest();
	}
	public void onEventMainThread(EventCommonEntryDataResult t) {
		// The shared entry result event is filtered on type 2. Other types belong to other
		// requests and are ignored, including their failures.
		if (t.getType()==2) {
			if (t.isSuccess()) {
				((ChangePlayerNoRoleActivity) activity).notifyModifyOK();
			} else {
				((ChangePlayerNoRoleActivity) activity).notifyModifyFail(t.getMsg());
			}
		}
	}
}
