/*
 * Fetches operation info for a match with a GET on its operinfo endpoint and posts an
 * EventMatchOperInfoResult tagged with Modelflage on the default EventBus. Success carries the
 * parsed data. A non-zero code carries a fixed text, and a reply that cannot be parsed goes to
 * onSendFailure for the network error message.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.event.EventMatchOperInfoResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.result.match.MatchOperInfoResult;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetMatchInfoManager extends AbsManager {

	private String Modelflage;


	public GetMatchInfoManager(long matchId,String Modelflage) {
		super(URLSetting.eventmatchUrl+matchId+"/operinfo");
		this.Modelflage=Modelflage;
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		MatchOperInfoResult result = JsonMapper.nonDefaultMapper().fromJson(ack, MatchOperInfoResult.class);
		if (result != null) {
			// The server message is dropped here; every non-zero code yields the same fixed text.
			if (result.getCode() != 0) {
				EventBus.getDefault().post(new EventMatchOperInfoResult(false, "暂无比赛信息",Modelflage));
			} else {
				EventBus.getDefault().post(new EventMatchOperInfoResult(true, result.getData(),Modelflage));
			}
		} else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(new EventMatchOperInfoResult(false,getNetErrorMsg(),Modelflage));
	}



}
