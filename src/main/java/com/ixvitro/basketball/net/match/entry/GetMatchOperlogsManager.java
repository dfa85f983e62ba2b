/*
 * Reads one page of a match's operation log with a GET, passing pageNumber and pageSize as request
 * parameters, and publishes a MatchRecordResult on the default EventBus. The parsed reply is
 * forwarded without checking its code. A transport failure yields a locally built result with code
 * -1.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.result.match.MatchRecordResult;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetMatchOperlogsManager extends AbsManager {
	private HashMap<String, String> requestParams = new HashMap<String, String>();

	public GetMatchOperlogsManager( long matchId,int pageNumber,int pageSize) {
		super(URLSetting.eventmatchUrl+matchId+"/operlogs");
		// Numbers become strings by concatenation, e.g. page 2 of size 20 stores pageNumber=2 and
		// pageSize=20.
		requestParams.put("pageNumber",""+pageNumber);
		requestParams.put("pageSize",""+pageSize);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url,requestParams, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		MatchRecordResult result = JsonMapper.nonDefaultMapper().fromJson(ack, MatchRecordResult.class);
		EventBus.getDefault().post(result);
		
	}

	@Override
	protected void onSendFailure(String reason) {
		MatchRecordResult result = new MatchRecordResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}



}
