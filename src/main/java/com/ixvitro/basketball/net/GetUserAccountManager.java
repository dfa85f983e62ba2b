/*
 * Fetches account data with a GET and posts a MyAccountDTOResult to the default EventBus, using a
 * code -1 result for any failure.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.MyAccountDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 获取我的账号信息
 * 
 */
public class GetUserAccountManager extends AbsManager {

	public GetUserAccountManager() {
		super(URLSetting.BaseUrl + "/useraccount");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		// Any exception thrown while parsing or posting is printed and turned into the failure
		// result, so subscribers still get an event.
		try {
			MyAccountDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, MyAccountDTOResult.class);
			EventBus.getDefault().post(result);
		} catch (Exception e) {
			e.printStackTrace();
			onSendFailure("");
		}

	}

	@Override
	protected void onSendFailure(String msg) {
		MyAccountDTOResult result = new MyAccountDTOResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}
}
