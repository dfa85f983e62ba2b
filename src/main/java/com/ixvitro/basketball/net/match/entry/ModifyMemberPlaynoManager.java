/*
 * Edits the shirt numbers of several players in one request. The two-argument constructor
 * serialises the list with the non-empty mapper and targets the match's player/playerno URL.
 * action posts that JSON body. A parsed response object is posted to the EventBus as it is. When
 * parsing returns null or the request fails, a ModifyMemberPlaynoResult is built with code -1 and
 * the shared network error message, so subscribers always get the same type.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.BatchPlaynoDto;
import com.ixvitro.basketball.data.dto.match.entry.ModifyMemberPlaynoResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ModifyMemberPlaynoManager extends AbsManager {

	private String json = null;

	/**
	 * Only sets the URL; json stays null and action sends it as the body unchanged.
	 */
	public ModifyMemberPlaynoManager(String url) {
		super(url);

	}

	/**
	 * 编辑上场人员号码
	 * 
	 * @param matchId
	 * @param playnoList
	 */
	public ModifyMemberPlaynoManager(long matchId, List<BatchPlaynoDto> playnoList) {
		super(URLSetting.eventmatchUrl + matchId + "/player/playerno");
		// The payload is written to the log under the tag "ddd".
		json = JsonMapper.nonEmptyMapper().toJson(playnoList);
		StringUtil.printLog("ddd","json="+json);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, null, json, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		ModifyMemberPlaynoResult result = JsonMapper.nonDefaultMapper().fromJson(ack, ModifyMemberPlaynoResult.class);
		if (result != null) {
			EventBus.getDefault().post(result);
		}
		else{
			// An empty reason is passed because onSendFailure ignores it and uses getNetErrorMsg.
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		ModifyMemberPlaynoResult result = new ModifyMemberPlaynoResult();
		// -1 marks a result made on the device rather than one returned by the server.
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}
}
