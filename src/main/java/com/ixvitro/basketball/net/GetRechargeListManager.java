/*
 * Fetches the recharge list with a GET to /recharge under BaseUrl and posts the parsed
 * RechargeDTOResult on the default EventBus. A failed call posts a fresh result instead, with code
 * -1 and the message from getNetErrorMsg, so subscribers handle one type either way.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.RechargeDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetRechargeListManager extends AbsManager {

	public GetRechargeListManager() {
		super(URLSetting.BaseUrl+"/recharge");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		RechargeDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,RechargeDTOResult.class);
		EventBus.getDefault().post(result);
	}

	@Override
	protected void onSendFailure(String m) {
		RechargeDTOResult result = new RechargeDTOResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}

}
