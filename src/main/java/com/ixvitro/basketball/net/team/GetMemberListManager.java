/*
 * Fetches one page of a team's member list with a GET to the team's members path, sending update
 * time, page number and page size as query parameters fixed in the constructor. A parsed reply
 * goes out on EventBus twice: once as the raw result object, and once as an
 * EventBBTeamMemberDTOResult that carries the team id and paging values so subscribers can tell
 * which page it answers. Code 0 also broadcasts the member data as JSON. A reply that does not
 * parse is routed to onSendFailure, which posts both a failure event and a result with code -1.
 */
package com.ixvitro.basketball.net.team;

import android.content.Intent;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTOResult;
import com.ixvitro.basketball.data.dto.team.BBmemberResults;
import com.ixvitro.basketball.data.event.team.EventBBTeamMemberDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetMemberListManager extends AbsManager {
	private int pageNumber;
	private long updateTime;
	private int pageSize;
	private long teamId;
	/**
	 * Filled once in the constructor with numbers turned into strings, so pageNumber 2 is stored
	 * as "pageNumber" -> "2"; every call to action resends the same values.
	 */
	private HashMap<String, String> paras = new HashMap<String, String>();

	/**
	 * @param updateTime
	 *            更新时间
	 * @param pageNumber
	 *            页码
	 * @param pageSize
	 *            每页数据条数
	 */
	public GetMemberListManager(long teamId, long updateTime, int pageNumber,
			int pageSize) {
		super(URLSetting.AddMembersUrl + teamId + "/members");
		this.updateTime = updateTime;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		this.teamId = teamId;
		paras.put("updateTime", updateTime + "");
		paras.put("pageNumber", pageNumber + "");
		paras.put("pageSize", pageSize + "");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, paras, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		BBTeamMemberDTOResult bbTeamDTOResult = JsonMapper
				.nonDefaultMapper().fromJson(ack, BBTeamMemberDTOResult.class);
		if (bbTeamDTOResult != null) {

			StringUtil.printLog("cjw","ack:"+ack);
			// Posted before the code is checked, so subscribers of the raw result type see error
			// replies as well as successful ones.
			EventBus.getDefault().post(bbTeamDTOResult);
			if (bbTeamDTOResult.getCode() == 0) {
				// Only code 0 triggers the broadcast; any other code skips it and posts a failure
				// event that still carries whatever data the reply held.
				sendBrocast(bbTeamDTOResult.getData());
				EventBBTeamMemberDTOResult event = new EventBBTeamMemberDTOResult(
						true, bbTeamDTOResult.getData() , teamId, updateTime,
						pageNumber, pageSize);
				EventBus.getDefault().post(event);
			} else {
				EventBus.getDefault().post(
						new EventBBTeamMemberDTOResult(false, bbTeamDTOResult
								.getData(), teamId, updateTime, pageNumber,
								pageSize));
			}
		} else {
			// A null parse result, such as from an empty body, is handled like a transport failure
			// with an empty reason.
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(
				new EventBBTeamMemberDTOResult(false, reason, teamId,
						updateTime, pageNumber, pageSize));
		// This result is built locally with code -1 so that listeners of the raw result type also
		// hear about the failure; its message comes from getNetErrorMsg, not from the reason.
		BBTeamMemberDTOResult bbTeamDTOResult = new BBTeamMemberDTOResult();
		bbTeamDTOResult.setCode(-1);
		bbTeamDTOResult.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(bbTeamDTOResult);
	}

	/**
	 * 以广播发送球队成员数据
	 * @param result
	 */
	private void sendBrocast(BBmemberResults result) {
		// The data is serialized with the non-empty mapper and put under the "data" extra; a
		// receiver must register for this exact action string to get it.
		Intent intent = new Intent();
		intent.setAction("TeamInfoFragment.teammember");
		intent.putExtra("data", JsonMapper.nonEmptyMapper().toJson(result));
		GlobalData.globalContext.sendBroadcast(intent);
	}
}
