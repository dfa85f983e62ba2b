/*
 * Handles a phone number change for ChangePhoneActivity in two steps. First it requests a
 * verification code by SMS (getSMScode) or by voice call (getVoiceSMS), then change submits the
 * new number with that code and the password. Each request has its own result type and handler:
 * SMS results reach the activity only when it is a ChangePhoneActivity, and voice results only
 * show a toast on failure.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.ChangePhoneActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.SendOpenOrUserVoiceResult;
import com.ixvitro.basketball.data.dto.SmsResultDTO;
import com.ixvitro.basketball.data.event.EventChangePhoneResult;
import com.ixvitro.basketball.net.ChangePhoneManager;
import com.ixvitro.basketball.net.GetSmsManager;
import com.ixvitro.basketball.net.SendOpenOrUserVoiceMnanager;
import com.ixvitro.basketball.util.ToastUtil;

public class ChangePhoneModel extends BaseModel{

	public ChangePhoneModel(Activity activity) {
		super(activity);
	}

	/**
	 * 获取短信验证码
	 * 
	 * @param telephone 手机号
	 * @param type
	 * @param areaCode 电话号码区号
	 */
	public void getSMScode(String telephone,String type,String areaCode) {
		GetSmsManager manager = new GetSmsManager(telephone,type,areaCode);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(SmsResultDTO result) {
		// Skips the callback when the model belongs to some other activity, since notifySMSOK and
		// notifyFail exist only on ChangePhoneActivity.
		if(activity instanceof ChangePhoneActivity){
			if (result != null&&result.getCode() == 0) {
				((ChangePhoneActivity) activity).notifySMSOK();
			}else {
				((ChangePhoneActivity) activity).notifyFail(result.getMsg());
			}
		}
	}

	/**
	 * 修改手机号
	 * 
	 * @param url
	 * @param loginName 登录名
	 * @param smsauthcode 短信验证码
	 * @param password 密码
	 * @param phoneCode 电话号码区号
	 */
	public void change(String url,String loginName,String smsauthcode,String password,String phoneCode) {
		// The endpoint url comes from the caller and is not chosen here.
		new ChangePhoneManager(url,loginName,smsauthcode,password,phoneCode).sendZzyHttprequest();
	}
	public void onEventMainThread(EventChangePhoneResult result) {
		if (result.isSuccess()) {
			((ChangePhoneActivity) activity).notifyOK();
		}else {
			((ChangePhoneActivity) activity).notifyFail(result.getMsg());
		}
	}
	
	
	/**
	 * 
	 * 下面是语音验证码
	 */
	public void getVoiceSMS(String telephone, String type,String areaCode) {
		SendOpenOrUserVoiceMnanager manager = new SendOpenOrUserVoiceMnanager(
				URLSetting.VoiceSmsOpen, telephone, type,areaCode);
		manager.sendZzyHttprequest();
	}
	
	public void onEventMainThread(SendOpenOrUserVoiceResult result) {
		// A zero code means the voice call request was accepted, and nothing is shown to the user
		// in that case.
		if(result.getCode() != 0){
			ToastUtil.showShortToast_All(activity, result.getMsg());
		}
	}

}
