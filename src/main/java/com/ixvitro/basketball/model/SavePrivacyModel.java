/*
 * Saves privacy settings and then reloads them. A successful save triggers GetSettingManager, and
 * SavePrivacyActivity is told OK only when that reload also succeeds. A failed save reports its
 * message, while a failed reload reports nothing.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.SavePrivacyActivity;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.user.EventUserSettingDTOResult;
import com.ixvitro.basketball.net.GetSettingManager;
import com.ixvitro.basketball.net.ModifySettingManager;

public class SavePrivacyModel extends BaseModel{


	public SavePrivacyModel(Activity activity){
		super(activity);
	}
	
	
	
	public void modifySetting(UserSettingDTO setting){
		new ModifySettingManager(setting).sendZzyHttprequest();
	}
	
	/**
	 * Every EventCommonDataResult reaching this model is handled here, with no check of which
	 * request produced it.
	 */
	public void onEventMainThread(EventCommonDataResult result){
		if(result.isSuccess()){
			new GetSettingManager().sendZzyHttprequest();
		}else{
			((SavePrivacyActivity)activity).notifyFail(result.getMsg());
		}
	}
	public void onEventMainThread(EventUserSettingDTOResult result){
		if(result.isSuccess()){
			((SavePrivacyActivity)activity).notifyOK();
		}
	}
}
