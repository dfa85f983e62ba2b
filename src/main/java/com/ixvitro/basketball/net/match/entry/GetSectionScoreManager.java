/*
 * Fetches per-section scores for a match with a GET on its sectionscore endpoint and posts a
 * MatchSectionScoreDTOResult on the default EventBus. The parsed reply goes out without a code
 * check. A transport failure posts a locally built result with code -1 and the network error
 * message.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.MatchSectionScoreDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetSectionScoreManager extends AbsManager {
	public GetSectionScoreManager( long matchId) {
		super(URLSetting.BaseUrl+"/eventmatch/"+matchId+"/sectionscore");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		MatchSectionScoreDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, MatchSectionScoreDTOResult.class);
		EventBus.getDefault().post(result);
		
	}

	@Override
	protected void onSendFailure(String reason) {
		MatchSectionScoreDTOResult result = new MatchSectionScoreDTOResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}



}
