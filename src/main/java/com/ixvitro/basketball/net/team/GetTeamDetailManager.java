/*
 * Loads one team's details with a GET to the team's own path and posts EventBBTeamDTODetailResult,
 * marked successful only for code 0. The caller's type is passed back in every event so
 * subscribers can tell which request it answers. A null parse and a transport failure both post a
 * failure with no data.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamDTODetailResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetTeamDetailManager extends AbsManager {
	private int type = 0;
	public GetTeamDetailManager(long teamId ,int type) {
		super(URLSetting.AddMembersUrl + teamId);
		this.type = type;
	}

	@Override
	protected void action() {
		// No query parameters are sent, because the team id is already part of the URL.
		OkHttpUtil.getInstance().get(url,  this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		BBTeamDTODetailResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
				BBTeamDTODetailResult.class);
		if (result != null) {
			if(result.getCode() == 0){
				EventBus.getDefault().post(new EventBBTeamDTODetailResult(true, result.getData(),type));
			}else{
				EventBus.getDefault().post(new EventBBTeamDTODetailResult(false, result.getData(),type));
			}
		} else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(new EventBBTeamDTODetailResult(false, null,type));
	}

}
