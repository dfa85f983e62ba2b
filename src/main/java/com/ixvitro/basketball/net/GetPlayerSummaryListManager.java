/*
 * Fetches the player summary of one match with a GET to /eventmatch/{matchId}/playersummary and
 * posts the parsed BriefMatchPlayersDTOResult on the default EventBus. When the call fails it
 * posts an empty result with code -1 and the message from getNetErrorMsg.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.BriefMatchPlayersDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetPlayerSummaryListManager extends AbsManager {

	public GetPlayerSummaryListManager(long matchId) {
		// matchId 15 gives BaseUrl + "/eventmatch/15/playersummary".
		super(URLSetting.BaseUrl+"/eventmatch/"+matchId+"/playersummary");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		BriefMatchPlayersDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,BriefMatchPlayersDTOResult.class);
		EventBus.getDefault().post(result);
	}

	@Override
	protected void onSendFailure(String m) {
		BriefMatchPlayersDTOResult result = new BriefMatchPlayersDTOResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}

}
