/*
 * Verifies an SMS code and binds a phone number, optionally linked to a third-party identity
 * (openId, platform, name), by serializing a BindPhoneInfoDTO to JSON and sending it. On a
 * successful result, it builds an Account from the returned user and stores its token in
 * GlobalData and SystemSetting. It then updates the saved login preferences if the login name
 * changed, requests user info and settings, and turns on push. It can also request SMS or voice
 * verification codes; their result handlers take no action.
 */
package com.ixvitro.basketball.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.igexin.sdk.PushManager;
import com.ixvitro.basketball.activity.before.BindingPhoneActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.SendOpenOrUserVoiceResult;
import com.ixvitro.basketball.data.dto.SmsResultDTO;
import com.ixvitro.basketball.data.dto.user.BindInfoDTO;
import com.ixvitro.basketball.data.dto.user.BindPhoneInfoDTO;
import com.ixvitro.basketball.data.dto.user.UserDTO;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.data.event.EventValidOrBindphoneResult;
import com.ixvitro.basketball.net.GetSettingManager;
import com.ixvitro.basketball.net.GetSmsManager;
import com.ixvitro.basketball.net.GetUserInfoManager;
import com.ixvitro.basketball.net.SendOpenOrUserVoiceMnanager;
import com.ixvitro.basketball.net.ValidOrBindPhoneManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;

public class ValidOrBindphoneModel {
	private BindingPhoneActivity bindingPhoneActivity;
	
	public ValidOrBindphoneModel(BindingPhoneActivity bindingPhoneActivity){
		this.bindingPhoneActivity=bindingPhoneActivity; 
	}

	
	/**
	 * 验证码和绑定手机号
	 * @param phoneNum
	 * @param smsauthcode
	 * @param imei
	 */
	public void validOrBindPhone(String phoneNum,String password,String smsauthcode,String imei,String openId,String platform,String name,String phoneCode){
		// The nested BindInfoDTO carries the third-party identity; phoneCode becomes the mobile
		// prefix below.
		BindInfoDTO bindInfoDTO=new BindInfoDTO();
		bindInfoDTO.setOpenId(openId);
		bindInfoDTO.setPlatformType(platform);
		bindInfoDTO.setName(name);
		BindPhoneInfoDTO bindPhoneInfoDTO=new BindPhoneInfoDTO();
		bindPhoneInfoDTO.setBindInfoDTO(bindInfoDTO);
		bindPhoneInfoDTO.setPhoneNum(phoneNum);
		bindPhoneInfoDTO.setPassword(password);
		bindPhoneInfoDTO.setSmsauthcode(smsauthcode);
		bindPhoneInfoDTO.setImei(imei);
		bindPhoneInfoDTO.setMobilePrefix(phoneCode);
		// Any exception from serializing or sending is only printed; nothing is reported to the
		// activity from here.
		try { 
			String dtoStr=JsonMapper.nonEmptyMapper().toJson(bindPhoneInfoDTO);
		    new ValidOrBindPhoneManager(dtoStr).sendZzyHttprequest();
		} catch (Exception e) {
			e.printStackTrace();
		}        
	}
	
	public void onEventMainThread(EventValidOrBindphoneResult eventValidOrBindphoneResult){
		if (eventValidOrBindphoneResult.isSuccess()) {										 
			UserDTO userDto = eventValidOrBindphoneResult.getUserDTO();
			Account curAccount = new Account(userDto);
			curAccount.setToken(eventValidOrBindphoneResult.getUserDTO().getToken());
			// Both global account fields point to the same new Account.
			GlobalData.curAccount=curAccount;
			GlobalData.currentAccount=curAccount;
			GlobalData.AppToken=eventValidOrBindphoneResult.getUserDTO().getToken();
			SystemSetting.getInstance().setToken(eventValidOrBindphoneResult.getUserDTO().getToken());
			SharedPreferences sp = bindingPhoneActivity.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, Context.MODE_PRIVATE);
			String old_loginname = sp.getString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, null);
			// Preferences are rewritten only when a non-empty stored login name differs from the
			// returned one. In that case the saved password and mobile prefix are cleared, and the
			// platform name and openID are taken from GlobalData; if no name was stored, nothing
			// is written.
			if(StringUtil.isNotEmpty(old_loginname)&&!old_loginname.equals(userDto.getLoginName())){
				sp.edit().putString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, userDto.getLoginName())
						 .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD, "")
						 .putString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX, "")
						 .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, GlobalData.platformName)
						 .putString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID, GlobalData.openID)
						 .commit();				
			}
			
			
			// Both follow-up requests are sent only after the new token is stored globally.
			new GetUserInfoManager(0).sendZzyHttprequest();
			new GetSettingManager().sendZzyHttprequest();
			
			PushManager.getInstance().turnOnPush(GlobalData.globalContext);
		} else {
			if(eventValidOrBindphoneResult.getCode()==1001){
			}
		}
	}
	
	
	/**获取短信验证码 */
	public void getSMScode(String telephone,String type,String areaCode){
		new GetSmsManager(telephone, type,areaCode).sendZzyHttprequest();
	}
	
	public void onEventMainThread(SmsResultDTO e){
		if(e.getCode()==0){
		}
	}
	
	
	/**获取语音验证码 */
	public void getVoiceSMS(String telephone,String type,String areaCode){
		// Uses the URLSetting.VoiceSmsOpen endpoint with the same phone, type and area code
		// arguments as the SMS request.
		new SendOpenOrUserVoiceMnanager(URLSetting.VoiceSmsOpen, telephone, type,areaCode).sendZzyHttprequest();
	}
	
	public void onEventMainThread(SendOpenOrUserVoiceResult e){
		if(e.getCode()==0){
		}
	}
}
