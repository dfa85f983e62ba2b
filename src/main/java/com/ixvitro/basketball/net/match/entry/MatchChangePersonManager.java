/*
 * Sends a batch of operation log entries for one match to the server. The constructor serialises
 * the list to JSON with the non-empty mapper and builds the operlogs URL, and action posts that
 * JSON as the request body. Both callbacks are empty, so callers get no result event.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.EventMatchOperLogReqDTO;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import java.util.List;

/**
 * 比赛换人管理
 *
 */
public class MatchChangePersonManager extends AbsManager {

	private String json;
	
	public MatchChangePersonManager(long matchId,List<EventMatchOperLogReqDTO> dto) {
		super(URLSetting.eventmatchUrl+ matchId + "/operlogs");
		// The list is turned into a string here, so changes made to it after construction do not
		// reach the request.
		json = JsonMapper.nonEmptyMapper().toJson(dto);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, null, json, this);
	}

	@Override
	protected void onSendSuccess(String ack) {

	}

	@Override
	protected void onSendFailure(String reason) {

	}

}
