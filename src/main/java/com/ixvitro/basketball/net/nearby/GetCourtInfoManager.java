/*
 * Fetches one court record by id, passing the caller's updateTime as a query value, and posts the
 * parsed NearbyCourtsItemData on the default EventBus.
 */
package com.ixvitro.basketball.net.nearby;

import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.result.nearby.NearbyCourtsItemData;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 查询场地信息
 *
 */
public class GetCourtInfoManager extends AbsManager {
	private HashMap<String, String> params = new HashMap<>();
	public GetCourtInfoManager(String url,long courtFlowId,long updateTime) {
		// The id is appended directly after courtflow/, so a base of X/ and an id of 42 give
		// X/courtflow/42; the base must end with a slash.
		super(url+"courtflow/"+courtFlowId);
		params.put("updateTime", ""+updateTime);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, params, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		NearbyCourtsItemData data = JsonMapper.nonDefaultMapper().fromJson(ack, NearbyCourtsItemData.class);
		EventBus.getDefault().post(data);
	}

	@Override
	protected void onSendFailure(String reason) {
		NearbyCourtsItemData data = new NearbyCourtsItemData();
		// Failure posts a fresh item with code -1 and the network-error message.
		data.setCode(-1);
		data.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(data);
	}

}
