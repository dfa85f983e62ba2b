/*
 * Fetches staff information for a match with a GET on its staffinfo endpoint and publishes a
 * MatchStaffDTOResult on the default EventBus. A reply that cannot be parsed goes through
 * onSendFailure, so subscribers get either the parsed result or one with code -1 and the network
 * error message.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.entry.MatchStaffDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetMatchStaffManager extends AbsManager {


	public GetMatchStaffManager(long matchId) {
		super(URLSetting.BaseUrl+"/eventmatch/"+matchId+"/staffinfo");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		MatchStaffDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, MatchStaffDTOResult.class);
		// The code of a parsed reply is not checked here.
		if (result!=null) {
			EventBus.getDefault().post(result);
		} else {
			onSendFailure("");
		}
		
	}

	@Override
	protected void onSendFailure(String reason) {
		MatchStaffDTOResult result = new MatchStaffDTOResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}



}
