/*
 * Requests one page of nearby courts from a fixed path under the base URL. It posts an
 * EventGetNearbyCourtsListResult on the default EventBus carrying the data and the message.
 */
package com.ixvitro.basketball.net.nearby;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.event.EventGetNearbyCourtsListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.result.nearby.NearbyCourtsResult;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

//查询附近的球场数据
public class GetNearbyCourtManager extends AbsManager {
	private int pageNumber;
	private int pageSize;

	public GetNearbyCourtManager(int pageNumber,int pageSize) {
		super(URLSetting.BaseUrl + "/near/courts");
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	@Override
	protected void action() {
		// The query map is rebuilt on each action() call from the stored page values.
		HashMap<String, String> params = new HashMap<>();
		params.put("pageNumber", "" + pageNumber);
		params.put("pageSize", "" + pageSize);

		OkHttpUtil.getInstance().get(url, params, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		NearbyCourtsResult data = JsonMapper.nonDefaultMapper().fromJson(ack, NearbyCourtsResult.class);
		// A nonzero code still forwards whatever data the reply held, marked as a failure.
		if (data.getCode() == 0) {
			EventBus.getDefault().post(new EventGetNearbyCourtsListResult(true, data.getData(), data.getMsg()));
		} else {
			EventBus.getDefault().post(new EventGetNearbyCourtsListResult(false, data.getData(), data.getMsg()));
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		// Network failure posts null data with the transport reason.
		EventBus.getDefault().post(new EventGetNearbyCourtsListResult(false, null, reason));
	}
}
