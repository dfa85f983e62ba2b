/*
 * Loads a page of nearby users of a given type with a GET and posts an EventNearbyUserListResult
 * to the default EventBus, flagging success by whether the code is 0.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.event.EventNearbyUserListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.result.nearby.NearbyUserList;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 附近的人
 * 
 */
public class NearbyPersonManager extends AbsManager {

	/**
	 * Paging and type values, stored as strings by the constructor and reused on every action()
	 * call. For page 1, size 20 and type 0 they become "1", "20" and "0".
	 */
	private HashMap<String, String> params = new HashMap<String, String>();

	public NearbyPersonManager(int pageNumber, int pageSize, int type) {
		super(URLSetting.nearbyuserUrl);
		params.put("pageNumber", "" + pageNumber);
		params.put("pageSize", "" + pageSize);
		params.put("type", "" + type);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, params, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		NearbyUserList result = JsonMapper.nonDefaultMapper().fromJson(ack, NearbyUserList.class);
		if (result.getCode() == 0) {
			EventBus.getDefault().post(new EventNearbyUserListResult(true, result.getData()));
		} else {
			// A non-zero code still passes whatever data the reply held, while a send failure
			// passes null.
			EventBus.getDefault().post(new EventNearbyUserListResult(false, result.getData()));
		}

	}

	@Override
	protected void onSendFailure(String msg) {
		EventBus.getDefault().post(new EventNearbyUserListResult(false, null));
	}
}
