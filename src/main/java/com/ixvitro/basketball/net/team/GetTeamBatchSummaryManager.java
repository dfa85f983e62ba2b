/*
 * Fetches summaries for several teams in one GET to the batchsummary path, passing the ids as a
 * single comma-joined string. One constructor takes the ids directly; the other takes team DTOs
 * plus a flag and pulls the ids out of them. That DTO list and flag are handed back in every
 * EventBatchTeamSummaryDTOList so subscribers can match a reply to its request. Code 0 marks
 * success; any other code, a null parse or a transport failure posts a failed event.
 */
package com.ixvitro.basketball.net.team;

import android.text.TextUtils;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BatchTeamSummaryDTOList;
import com.ixvitro.basketball.data.event.team.EventBatchTeamSummaryDTOList;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetTeamBatchSummaryManager extends AbsManager {
	/**
	 * Stays null when the first constructor gets null, or when the second gets a null or empty
	 * list; action then posts a failure without sending anything.
	 */
	private List<Long> teamIds;
	private List<BBTeamDTO> list;
	private int flag = 0;
	public GetTeamBatchSummaryManager(List<Long> teamIds) {
		super(URLSetting.TeamsUrl + "batchsummary");
		this.teamIds = teamIds;
	}

	public GetTeamBatchSummaryManager(List<BBTeamDTO> list,int flag) {
		super(URLSetting.TeamsUrl + "batchsummary");
		this.list = list;
		this.flag = flag;
		if (list != null && list.size() > 0) {
			teamIds = new ArrayList<Long>();
			for(BBTeamDTO dto :list){
				teamIds.add(dto.getId());
			}
		} else {
			// An empty or null list posts a failure event at once, from inside the constructor,
			// and no ids are collected.
			onSendFailure("");
		}
	}

	@Override
	protected void action() {
		if (teamIds != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			// For ids 12 and 34 this yields "12,34".
			String str = TextUtils.join(",", teamIds.toArray());
			params.put("teamIdsStr", str);
			OkHttpUtil.getInstance().get(url, params, this);
		} else {
			onSendFailure(getNetErrorMsg());
		}

	}

	@Override
	protected void onSendSuccess(String ack) {
		BatchTeamSummaryDTOList result = JsonMapper.nonDefaultMapper()
				.fromJson(ack, BatchTeamSummaryDTOList.class);
		if (result == null) {
			onSendFailure("");
			return;
		}

		if (result.getCode() == 0) {
			EventBus.getDefault().post(
					new EventBatchTeamSummaryDTOList(true, result.getData(),result.getMsg() ,list,flag));
		} else {
			EventBus.getDefault().post(
					new EventBatchTeamSummaryDTOList(false, result.getData(), result.getMsg() ,list,flag));
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(
				new EventBatchTeamSummaryDTOList(false, null, reason,list,flag));
	}

}
