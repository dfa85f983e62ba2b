/*
 * Logs out with a parameterless POST to the logout endpoint and posts a LogoutDTOResult to the
 * default EventBus.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LogoutDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 退出登录接口
 * 
 */
public class LogoutManager extends AbsManager {

	public LogoutManager() {
		super(URLSetting.LogoutUrl);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		LogoutDTOResult logoutDTOResult = JsonMapper.nonDefaultMapper().fromJson(ack, LogoutDTOResult.class);
		// A null parse goes to the failure path, so subscribers always receive a LogoutDTOResult,
		// with code -1 when parsing gave null or the send failed.
		if (logoutDTOResult == null) {
			onSendFailure("");
		} else {
			EventBus.getDefault().post(logoutDTOResult);
		}

	}

	@Override
	protected void onSendFailure(String msg) {
		LogoutDTOResult result = new LogoutDTOResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}
}
