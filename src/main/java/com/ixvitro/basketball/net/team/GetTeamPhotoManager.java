/*
 * Fetches one page of a team's photos from the team's listpic path and posts
 * EventBBTeamPicDTOListResult. Each event carries the requested page number and the caller's type,
 * so a subscriber can tell a first page from a later one. Code 0 marks success, and other codes
 * still pass on whatever data came back; a null parse or a transport failure posts no data.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTOListResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamPicDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetTeamPhotoManager extends AbsManager {
	private int pageNumber;
	private int pageSize;
	private int type;

	public GetTeamPhotoManager(long teamId, int pageNumber, int pageSize, int type) {
		super(URLSetting.TeamsUrl + teamId + "/listpic");
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		this.type = type;
	}

	@Override
	protected void action() {
		// Built fresh on each call, so pageNumber 1 and pageSize 20 are sent as the strings "1"
		// and "20".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNumber", pageNumber + "");
		params.put("pageSize", pageSize + "");
		OkHttpUtil.getInstance().get(url, params, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		BBTeamPicDTOListResult result = JsonMapper.nonDefaultMapper()
				.fromJson(ack, BBTeamPicDTOListResult.class);
		if (result == null) {
			onSendFailure("");
			return;
		}
		if (result.getCode() == 0) {
			EventBus.getDefault().post(
					new EventBBTeamPicDTOListResult(true, result.getData(), pageNumber, type));
		} else {
			EventBus.getDefault().post(
					new EventBBTeamPicDTOListResult(false, result.getData(), pageNumber, type));
		}

	}

	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(
				new EventBBTeamPicDTOListResult(false, null, pageNumber, type));
	}

}
