/*
 * Requests a verification code by POSTing the telephone number, code type and optional area prefix
 * to the SMS endpoint, then posts an SmsResultDTO to the default EventBus. A non-null parse posts
 * the server reply. A null parse or a send failure posts a local result with code -1.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.SmsResultDTO;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 获取验证码
 * 
 */
public class GetSmsManager extends AbsManager {

	private String telephone;
	private String type;
	private String areaCode;

	public GetSmsManager(String telephone, String codeType, String areaCode) {
		super(URLSetting.getsmsUrl);
		this.telephone = telephone;
		this.type = codeType;
		this.areaCode = areaCode;
	}

	/**
	 * Leaves areaCode null, which action() checks before adding the prefix.
	 */
	public GetSmsManager(String telephone, String codeType) {
		super(URLSetting.getsmsUrl);
		this.telephone = telephone;
		this.type = codeType;
	}

	@Override
	protected void action() {
		HashMap<String, String> paras = new HashMap<>();
		paras.put("telephone", telephone);
		paras.put("type", type);
		// mobilePrefix is sent only when StringUtil.isNotEmpty accepts areaCode, so the request
		// can go out without it.
		if (StringUtil.isNotEmpty(areaCode)) {
			paras.put("mobilePrefix", areaCode);
		}
		OkHttpUtil.getInstance().post(url, paras, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		SmsResultDTO result = JsonMapper.nonDefaultMapper().fromJson(ack, SmsResultDTO.class);
		if (result != null) {
			EventBus.getDefault().post(result);
		} else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String msg) {
		SmsResultDTO result = new SmsResultDTO();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}
}
