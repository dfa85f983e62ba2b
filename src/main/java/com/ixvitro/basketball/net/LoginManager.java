/*
 * Logs in by POSTing account, password, device imei and mobile prefix to the login endpoint, then
 * posts an EventLoginResult to the default EventBus. The event carries the login data only on code
 * 0. Other codes carry the server message, and a null parse or send failure carries a fixed
 * network-failure message.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.LoginResult;
import com.ixvitro.basketball.data.event.EventLoginResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 登录接口
 * 
 */
public class LoginManager extends AbsManager {

	private String account;
	private String password;

	private String imei;

	private String mobilePrefix;

	public LoginManager(String account, String password, String imei, String mobilePrefix) {
		super(URLSetting.LoginUrl);
		this.account = account;
		this.password = password;
		this.imei = imei;
		this.mobilePrefix = mobilePrefix;
		// An imei that StringUtil.isEmpty reports as empty is replaced with an empty string, so
		// the imei key is still sent.
		if (StringUtil.isEmpty(imei)) {
			this.imei = "";
		}
	}

	@Override
	protected void action() {
		HashMap<String, String> map = new HashMap<>();
		map.put("account", account);
		map.put("password", password);
		map.put("imei", imei);
		map.put("mobilePrefix", mobilePrefix);
		// 日志中不输出密码
		StringUtil.printLog("tbc", "account=" + account + ", imei=" + imei + ", mobilePrefix=" + mobilePrefix);
		OkHttpUtil.getInstance().post(url, map, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		LoginResult myLoginDTOResult = JsonMapper.nonDefaultMapper().fromJson(ack, LoginResult.class);
		if (myLoginDTOResult != null) {
			if (myLoginDTOResult.getCode() == 0) {
				EventBus.getDefault().post(
						new EventLoginResult(true, myLoginDTOResult.getData(), myLoginDTOResult.getMsg()));
			} else {
				// The server's message replaces the default network error text in the event.
				String message = getNetErrorMsg();
				if (myLoginDTOResult != null) {
					message = myLoginDTOResult.getMsg();
				}
				EventBus.getDefault().post(new EventLoginResult(false, null, message));
			}
		} else {
			onSendFailure("");
		}

	}

	@Override
	protected void onSendFailure(String msg) {
		// The supplied msg is ignored, and every send failure reports the same fixed text.
		EventBus.getDefault().post(new EventLoginResult(false, null, "登录失败，请检查网络"));
	}
}
