/*
 * Registers a user and requests text or voice verification codes. register hashes the password
 * with MD5Util, serializes the DTO to JSON and sends it. SMS results are considered only when the
 * model's activity is a RegisterActivity. A failed voice request shows its message as a toast.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.before.RegisterActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.SendOpenOrUserVoiceResult;
import com.ixvitro.basketball.data.dto.SmsResultDTO;
import com.ixvitro.basketball.data.dto.user.RegisterUserDTO;
import com.ixvitro.basketball.data.event.EventRegisterResult;
import com.ixvitro.basketball.net.GetSmsManager;
import com.ixvitro.basketball.net.RegisterManager;
import com.ixvitro.basketball.net.SendOpenOrUserVoiceMnanager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.ToastUtil;

public class RegisterModel extends BaseModel {


	public RegisterModel(Activity activity){
		super(activity);
	}
	/**注册
	 */
	public void register(String loginName,String password,String hiddenPhoneCode,String alias,String phoneCode){
		// The plain password is replaced by its MD5 hash before it goes into RegisterUserDTO, so
		// the raw password never enters the request body.
		password= MD5Util.md5(password);
		RegisterUserDTO registerUserDTO= new RegisterUserDTO(loginName, password,hiddenPhoneCode,alias,phoneCode);
		try {
			// nonEmptyMapper leaves empty fields out of the JSON. If serialization throws, the
			// stack trace is printed and no request is sent.
			String dtoStr=JsonMapper.nonEmptyMapper().toJson(registerUserDTO);
			new RegisterManager(dtoStr).sendZzyHttprequest();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void onEventMainThread(EventRegisterResult eventRegisterResult){
		if(eventRegisterResult.isSuccess()){
		}
	}
	public void getSMScode(String telephone,String type,String areaCode){
		new GetSmsManager(telephone,type,areaCode).sendZzyHttprequest();
	}
	public void onEventMainThread(SmsResultDTO resultDTO){
		// SMS results are ignored when the model was built with an activity other than
		// RegisterActivity.
		if(!(activity instanceof RegisterActivity)){
			return;
		}
		if(resultDTO!=null&&resultDTO.getCode()==0){
		}
		
	}

	public void getVoiceSMS(String telephone,String type,String areaCode){
		// The voice-code request goes to the URLSetting.VoiceSmsOpen endpoint with the same phone,
		// type and area-code arguments as the text request.
		new SendOpenOrUserVoiceMnanager(URLSetting.VoiceSmsOpen,telephone, type, areaCode).sendZzyHttprequest();
	}
	public void onEventMainThread(SendOpenOrUserVoiceResult result) {
		// Any nonzero code counts as failure and shows the server message; success gives no
		// feedback here.
		if(result.getCode()!=0){
			ToastUtil.showShortToast_All(activity,result.getMsg());
		}
	}
}
