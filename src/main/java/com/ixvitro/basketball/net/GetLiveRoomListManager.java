/*
 * Fetches the live room list with a GET to /livetv/getLiveRoomList and posts a LiveRoomListResult
 * on the default EventBus. A null parse is sent through onSendFailure, so subscribers get a result
 * with code -1 and the message from getNetErrorMsg instead of no event at all.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LiveRoomListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetLiveRoomListManager extends AbsManager {

	public GetLiveRoomListManager() {
		super(URLSetting.BaseUrl+"/livetv/getLiveRoomList");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		LiveRoomListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,LiveRoomListResult.class);
		if (result!=null){
			EventBus.getDefault().post(result);
		}else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String m) {
		LiveRoomListResult result = new LiveRoomListResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}

}
