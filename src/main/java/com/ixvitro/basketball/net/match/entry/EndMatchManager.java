/*
 * Sends a POST to the match's endmatch endpoint and publishes an EndMatchResult on the default
 * EventBus. On success this is the parsed reply; on failure it is one built here with code -1 and
 * the network error message.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EndMatchResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class EndMatchManager extends AbsManager {
	public EndMatchManager( long matchId) {
		super(URLSetting.BaseUrl+"/eventmatch/"+matchId+"/endmatch");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		EndMatchResult result = JsonMapper.nonDefaultMapper().fromJson(ack, EndMatchResult.class);
		// Forwarded without checking its code, so a refusal reaches subscribers with the server's
		// own code.
		EventBus.getDefault().post(result);
		
	}

	@Override
	protected void onSendFailure(String reason) {
		EndMatchResult result = new EndMatchResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}



}
