/*
 * Sends profile edits for ChangeNickNameActivity: nickname and school changes report back through
 * EventModifyResult, and name changes through EventCommonDataResult. The second handler acts only
 * while isCurrent, set by changeName, is true, and it clears the flag on the first result, so
 * common-data results this model did not ask for are ignored.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.ChangeNickNameActivity;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.net.person.ModifyNameManager;
import com.ixvitro.basketball.net.person.ModifyNickNameManager;
import com.ixvitro.basketball.net.person.ModifySchoolManager;

public class ChangeNickNameModel extends BaseModel {
	private String nickName;
	
	public ChangeNickNameModel(Activity activity) {
		super(activity);
	}
	public void changeNickName(String nickName) {
		this.nickName=nickName;
		new ModifyNickNameManager(nickName).sendZzyHttprequest();	
	}
	public void changeSchool(String school) {
		new ModifySchoolManager(school).sendZzyHttprequest();	
	}
	public void onEventMainThread(EventModifyResult result) {
		if (result.isSuccess()) {
			((ChangeNickNameActivity)activity).notifyOK(result.getMsg());
		}else{
			((ChangeNickNameActivity)activity).notifyFail(result.getMsg());
		}					
	}
	
	public void changeName(String nickName) {
		// Set before sending so that the EventCommonDataResult handler below knows this model made
		// the request.
		isCurrent=true;
		new ModifyNameManager(nickName).sendZzyHttprequest();	
	}
	public void onEventMainThread(EventCommonDataResult result) {
		if (isCurrent) {
			isCurrent=false;
			if (result.isSuccess()) {
				((ChangeNickNameActivity)activity).notifyOK(result.getMsg());
			}else{
				((ChangeNickNameActivity)activity).notifyFail(result.getMsg());
			}					
		}
	}	
}
