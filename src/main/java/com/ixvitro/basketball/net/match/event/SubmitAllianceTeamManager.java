/*
 * Submits the team and group choices for an alliance entry in an event. The constructor puts the
 * event and alliance ids in the path and flattens both id lists into form values, and action()
 * POSTs them. The reply is posted on the default EventBus as an EventSubmitAllianceTeamResult.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.match.event.EventSubmitAllianceTeamResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 报名后提交组队信息
 * 
 *
 */
public class SubmitAllianceTeamManager extends AbsManager {
	private HashMap<String, String> params = new HashMap<>();

	public SubmitAllianceTeamManager(long eventId, long allianceId, List<Long> teamIds, List<Long> groupIds) {
		super(URLSetting.eventUrl + eventId + "/enroll/alliance/" + allianceId + "/teams");
		// Both lists are turned into single strings by StringUtil.Array2String; the params are
		// built only once, here, so every action() call sends the same values.
		params.put("teamIds", StringUtil.Array2String(teamIds));
		params.put("groupIds", StringUtil.Array2String(groupIds));
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, params, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		if (result.getCode() == 0) {
			EventBus.getDefault().post(new EventSubmitAllianceTeamResult(true, result.getMsg()));
		} else {
			EventBus.getDefault().post(new EventSubmitAllianceTeamResult(false, result.getMsg()));
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		// Network failure posts a fixed message and drops the reason.
		EventBus.getDefault().post(new EventSubmitAllianceTeamResult(false, "服务器请求失败"));
	}

}
