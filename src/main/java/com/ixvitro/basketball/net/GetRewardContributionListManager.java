/*
 * Requests one page of the reward ranking for an event and live room with a GET to /reward/rank
 * and posts a RewardRankDTOListResult on the default EventBus. A null parse or a failed call posts
 * a result with code -1 and the message from getNetErrorMsg.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.RewardRankDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetRewardContributionListManager extends AbsManager {

	private HashMap<String,String> params =  new HashMap<String,String>();

	public GetRewardContributionListManager(long eventId, long roomId, int pageNumber, int pageSize) {
		super(URLSetting.BaseUrl + "/reward/rank");
		params.put("pageNumber",pageNumber+"");
		params.put("pageSize",pageSize+"");
		params.put("eventId",eventId+"");
		// The constructor's roomId is sent under the key liveroomId.
		params.put("liveroomId",roomId+"");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url,params,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		RewardRankDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,RewardRankDTOListResult.class);
		if (result!=null){
			EventBus.getDefault().post(result);
		}else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String m) {
		RewardRankDTOListResult result = new RewardRankDTOListResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}

}
