/*
 * Fetches the players of one side of a match with a GET and posts an
 * EventGetCurrtentMatchPlayerResult on the default EventBus. The isHost flag picks the side in the
 * URL and is copied into every event. Subscribers listening for both sides can use it to tell the
 * replies apart.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.GetCurrtentMatchPlayerResult;
import com.ixvitro.basketball.data.event.match.entry.EventGetCurrtentMatchPlayerResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

public class GetCurrtentMatchPlayerManager extends AbsManager {

	long matchId;
	boolean isHost;


	public GetCurrtentMatchPlayerManager(long matchId, boolean isHost) {
		// The side is a path segment: isHost true gives eventmatchUrl + matchId + /1/players, and
		// false gives /0/players.
		super(URLSetting.eventmatchUrl + matchId + "/"+(isHost?1:0)+"/players");
		this.matchId = matchId;
		this.isHost = isHost;
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		StringUtil.printLog("ddd", isHost + ":ack=" + ack);
		GetCurrtentMatchPlayerResult result = JsonMapper.nonDefaultMapper().fromJson(ack, GetCurrtentMatchPlayerResult.class);

		// Code 0 sets the success flag; the parsed data list is forwarded either way.
		if (result.getCode() == 0) {
			EventBus.getDefault().post(new EventGetCurrtentMatchPlayerResult(true, result.getData(), isHost));
		} else {
			EventBus.getDefault().post(new EventGetCurrtentMatchPlayerResult(false, result.getData(), isHost));
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		StringUtil.printLog("ddd", isHost + ":reason=" + reason);
		// A transport failure carries no data, only the side flag.
		EventBus.getDefault().post(new EventGetCurrtentMatchPlayerResult(false, null, isHost));
	}


}
