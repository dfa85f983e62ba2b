/*
 * Changes one player's shirt number and role within a match by posting form parameters to that
 * player's URL under the match. The server's code decides the success flag of an
 * EventCommonEntryDataResult, which carries the server message and the type tag 2. Managers in
 * this package use tag 0 for setting starters and tag 1 for the confirmation flag, so subscribers
 * can tell the requests apart.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.match.entry.EventCommonEntryDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MatchModifyMemberManager extends AbsManager {

	private HashMap<String, String> params = new HashMap<String, String>();

	public MatchModifyMemberManager(long matchId, long id, int playno, String playerRole) {
		super(URLSetting.eventmatchUrl + matchId + "/player/" + id);
		// The number is sent as its decimal string, so 7 becomes "7".
		params.put("playno", playno + "");
		params.put("playerRole", playerRole);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, params, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		// Only a code of 0 counts as success; either way the server's msg is passed on unchanged.
		if (result.getCode() == 0)
			EventBus.getDefault().post(new EventCommonEntryDataResult(true, result.getMsg(), 2));
		else
			EventBus.getDefault().post(new EventCommonEntryDataResult(false, result.getMsg(), 2));
	}

	@Override
	protected void onSendFailure(String reason) {
		// The tag must match the one used on success, or a subscriber filtering on 2 would miss
		// the failure.
		EventBus.getDefault().post(new EventCommonEntryDataResult(false, "服务器请求失败", 2));
	}

}
