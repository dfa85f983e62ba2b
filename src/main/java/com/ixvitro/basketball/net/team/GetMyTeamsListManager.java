/*
 * Requests one page of the team list from the teams-list endpoint, filtered by team type, and
 * posts the parsed BBTeamDTOResult on EventBus whatever its code. The caller's flag is copied onto
 * every posted result, success or failure, so subscribers sharing this result type can tell which
 * request a reply answers. A reply that does not parse and a transport failure both post a result
 * with code -1 and the network error message.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetMyTeamsListManager extends AbsManager {
	private int pageNumber;
	private int pageSize;
	private HashMap<String, String> paras = new HashMap<String, String>();
	private int flag = 0;
	public GetMyTeamsListManager(int pageNumber, int pageSize, int type, int flag) {
		super(URLSetting.GetTeamsListUrl);
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		this.flag = flag;
		paras.put("pageNumber", pageNumber + "");
		paras.put("pageSize", pageSize + "");
		// The type is sent as "teamType"; unlike the paging values, no update time or user id goes
		// into this query.
		paras.put("teamType", type + "");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, paras, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		BBTeamDTOResult bbTeamDTOResult = JsonMapper.nonDefaultMapper()
				.fromJson(ack, BBTeamDTOResult.class);
		if (bbTeamDTOResult != null) {
			bbTeamDTOResult.setFlag(flag);
			EventBus.getDefault().post(bbTeamDTOResult);
		} else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		BBTeamDTOResult bbTeamDTOResult = new BBTeamDTOResult();
		bbTeamDTOResult.setCode(-1);
		bbTeamDTOResult.setMsg(getNetErrorMsg());
		bbTeamDTOResult.setFlag(flag);
		EventBus.getDefault().post(bbTeamDTOResult);
	}

}
