/*
 * Fetches the rules of a match with a GET request to a URL the caller supplies. The result is
 * published as an EventMatchResult whose success flag is true only when the server code is 0.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.event.EventMatchResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.result.match.MatchRulesResult;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class MatchRulesManager extends AbsManager{

	
	public MatchRulesManager(String url) {
		super(url);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		MatchRulesResult result = JsonMapper.nonDefaultMapper().fromJson(ack, MatchRulesResult.class);
		if (result.getCode() == 0)
		{
			EventBus.getDefault().post(new EventMatchResult(true, result.getData()));
		}
		else
		{
			// A non-zero code still passes the parsed data along, with the success flag false.
			EventBus.getDefault().post(new EventMatchResult(false, result.getData()));
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		// Failures use the string form of the event, with a fixed no-rules message.
		EventBus.getDefault().post(new EventMatchResult(false, "暂无比赛规则"));
	}

}
