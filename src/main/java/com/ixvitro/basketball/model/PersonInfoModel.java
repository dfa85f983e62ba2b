/*
 * Sends profile edits (playing age, sex, birthday, area, third-party binding and unbinding) and a
 * user-info fetch, then reports outcomes to PersonInfoActivity. Results arrive as
 * EventModifyResult, EventMyUserInfoDTOResult and UnbindPhoneResult objects, each with its own
 * handler. The modify handler passes on the result's type so the activity can tell which change
 * finished.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.PersonInfoActivity;
import com.ixvitro.basketball.data.dto.UnbindPhoneResult;
import com.ixvitro.basketball.data.dto.user.BindInfoDTO;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.data.event.user.EventMyUserInfoDTOResult;
import com.ixvitro.basketball.net.GetUserInfoManager;
import com.ixvitro.basketball.net.ThirdBindPhoneManager;
import com.ixvitro.basketball.net.person.ModifyAreaManager;
import com.ixvitro.basketball.net.person.ModifyBirthdayManager;
import com.ixvitro.basketball.net.person.ModifySexManager;
import com.ixvitro.basketball.net.person.ModifyTrainYearManager;
import com.ixvitro.basketball.net.person.UnBindPlatformManager;

public class PersonInfoModel extends BaseModel {


	public PersonInfoModel(Activity activity) {
		super(activity);
	}


	/**
	 * 修改球龄
	 */
	public void modifyBallAge(String playage){
		new ModifyTrainYearManager(playage).sendZzyHttprequest();
	}
	
	public void getMyuserinfo(){
		new GetUserInfoManager(0L).sendZzyHttprequest();
	}

	public void onEventMainThread(EventMyUserInfoDTOResult result) {
		// Only success is reported; a failed user-info fetch produces no callback to the activity.
		if(result.isSuccess()){
			((PersonInfoActivity)activity).notifyOKUserInfo();
		}
	}

	public void modifySex(boolean isSex){
		new ModifySexManager(isSex).sendZzyHttprequest();
	}

	public void modifyBirthDay(String birthDay){
		new ModifyBirthdayManager(birthDay).sendZzyHttprequest();
	}
	
	public void modifyArea(String name, String data){
		new ModifyAreaManager(name, data).sendZzyHttprequest();
	}
	public void bingThird(BindInfoDTO bindInfoDTO){
		new ThirdBindPhoneManager(bindInfoDTO).sendZzyHttprequest();
	}

	public void onEventMainThread(EventModifyResult result) {
		// On success the result's type, not any data, goes to notifyOK, so the activity decides
		// what to refresh from that value alone.
		if(result.isSuccess()){
			((PersonInfoActivity)activity).notifyOK(result.getType());
		}else{
			((PersonInfoActivity)activity).notifyFail(result.getMsg());
		}
	}

	public void unBindThird(String platformStr) {
		new UnBindPlatformManager(platformStr).sendZzyHttprequest();
	}

	public void onEventMainThread(UnbindPhoneResult result) {
		// Code 0 means the unbind succeeded, and the platform string from the result is handed
		// back. Any other code sends the server message to notifyFail.
		if(result==null||result.getCode()!=0){
			((PersonInfoActivity)activity).notifyFail(result.getMsg());
		}else{
			((PersonInfoActivity)activity).notifyUnBindOk(result.getPlatformStr());
		}	
	}
}
