/*
 * Posts a telephone number, code type and area prefix to the login SMS endpoint and publishes the
 * parsed reply, typed as ResetPasswordResult, on the default EventBus.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ResetPasswordResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 根据登录获取验证码
 * 
 */
public class GetSmsByLoginManager extends AbsManager {
	public static final String DATA_CLAIM = "DATA_CLAIM";
	private String telephone;
	private String type;
	private String areaCode;

	public GetSmsByLoginManager(String telephone, String codeType, String areaCode) {
		super(URLSetting.getsmsByLoginUrl);
		this.telephone = telephone;
		this.type = codeType;
		this.areaCode = areaCode;
	}

	@Override
	protected void action() {
		// The map is rebuilt on each call from the stored fields. areaCode goes out under the key
		// mobilePrefix and is always included.
		HashMap<String, String> paras = new HashMap<>();
		paras.put("telephone", telephone);
		paras.put("type", type);
		paras.put("mobilePrefix", areaCode);
		OkHttpUtil.getInstance().post(url, paras, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		ResetPasswordResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
				ResetPasswordResult.class);
		EventBus.getDefault().post(result);
	}

	@Override
	protected void onSendFailure(String msg) {
		// On failure, a fresh result with code -1 and the shared network error text stands in for
		// the server reply, so subscribers handle both cases with one event type.
		ResetPasswordResult result = new ResetPasswordResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}
}
