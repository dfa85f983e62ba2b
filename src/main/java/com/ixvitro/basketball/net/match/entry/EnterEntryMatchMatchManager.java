/*
 * Sends a POST to the match's enter endpoint and publishes an EnterEntryMatchResult on the default
 * EventBus. A reply that cannot be parsed is handed to onSendFailure. Subscribers therefore always
 * get a non-null result: either the server's, or one with code -1 and the network error message.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.entry.EnterEntryMatchResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class EnterEntryMatchMatchManager extends AbsManager {
	public EnterEntryMatchMatchManager( long matchId) {
		super(URLSetting.BaseUrl+"/eventmatch/"+matchId+"/enter");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		EnterEntryMatchResult result = JsonMapper.nonDefaultMapper().fromJson(ack, EnterEntryMatchResult.class);
		if (result!=null) {
			EventBus.getDefault().post(result);
		}else{
			// onSendFailure ignores the reason, so the empty string has no effect.
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		EnterEntryMatchResult dto = new EnterEntryMatchResult();
		dto.setCode(-1);
		dto.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(dto);
	}



}
