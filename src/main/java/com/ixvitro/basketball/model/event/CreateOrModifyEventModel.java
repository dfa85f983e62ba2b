/*
 * Submits a new or edited event and requests SMS or voice verification codes. Event and SMS
 * outcomes go to CreateOrModifyEventActivity, while voice code failures show as a toast.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.event.CreateOrModifyEventActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ResetPasswordResult;
import com.ixvitro.basketball.data.dto.SendOpenOrUserVoiceResult;
import com.ixvitro.basketball.data.dto.match.event.EventReqDto;
import com.ixvitro.basketball.data.event.match.event.EventCrreateEventResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.GetSmsByLoginManager;
import com.ixvitro.basketball.net.SendOpenOrUserVoiceMnanager;
import com.ixvitro.basketball.net.match.event.CrreateEventManager;
import com.ixvitro.basketball.util.ToastUtil;

/**
 * 创建或者编辑赛事的关联类
 * */
public class CreateOrModifyEventModel extends BaseModel {

	public CreateOrModifyEventModel(Activity a) {
		super(a);
	}
	
	/**
	 * 创建或者编辑赛事
	 * */
	public void createOrModify(EventReqDto dto){
		new CrreateEventManager(dto).sendZzyHttprequest();
	}
	public void onEventMainThread(EventCrreateEventResult t){
		if (t.isSuccess()) {
			((CreateOrModifyEventActivity)activity).notifyOK(t.getData());
		}else{
			((CreateOrModifyEventActivity)activity).notifyFail(t.getMsg());
		}
	}
	
	/**
	 * 获取短信验证码
	 * */
	public void getSMScode(String telePhone,String flag,String countryCode){
		GetSmsByLoginManager getSmsManager = new GetSmsByLoginManager(telePhone,flag,countryCode);
		getSmsManager.sendZzyHttprequest();
	}
	
	public void onEventMainThread(final ResetPasswordResult t) {
		// Code 0 means the SMS was sent; any other code passes the server message to
		// notifySendFail.
		if (t != null && t.getCode() == 0) {
			((CreateOrModifyEventActivity) activity).notifySendOk();
		} else {
				((CreateOrModifyEventActivity) activity).notifySendFail(t.getMsg());
		}
	}
	
	/**
	 * 获取语音验证码
	 * 
	 * @param phone
	 * @param flag
	 * @param areaCode
	 */
	public void getVoiceSMS(String phone, String flag, String areaCode) {
		// Voice codes use the logged-in voice endpoint from URLSetting, with the same phone, flag
		// and area code arguments as the SMS request.
		SendOpenOrUserVoiceMnanager getVoiceManager = new SendOpenOrUserVoiceMnanager(
				URLSetting.VoiceSmsLogined, phone, flag, areaCode);
		getVoiceManager.sendZzyHttprequest();
	}
	
	public void onEventMainThread(final SendOpenOrUserVoiceResult t) {
		// Only failure is visible: a nonzero code shows the message as a short toast, and success
		// gives no callback.
		if (t.getCode() != 0) {
			ToastUtil.showShortToast_All(activity, t.getMsg());
		}
	}
}
