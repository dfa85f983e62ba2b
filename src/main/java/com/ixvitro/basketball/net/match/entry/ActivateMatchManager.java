/*
 * Sends a bodiless POST to the match's intoovertime endpoint and turns the reply into an
 * EventCommonEntryDataResult posted on the default EventBus. The constructor fixes the URL and
 * action sends the request with this object as callback. Each outcome path posts one event, and
 * every event is tagged with the number 3.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.match.entry.EventCommonEntryDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

public class ActivateMatchManager extends AbsManager {
	public ActivateMatchManager( long matchId) {
		// The URL is built from the id, e.g. matchId 42 gives BaseUrl +
		// /eventmatch/42/intoovertime.
		super(URLSetting.BaseUrl+"/eventmatch/"+matchId+"/intoovertime");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		StringUtil.printLog("fff","开始比赛"+ack);
		CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		// Only a parsed reply with code 0 counts as success; any other code, or a null parse
		// result, posts failure with the server message if one was parsed and the network error
		// message otherwise.
		if (result!=null&&result.getCode()==0) {
			EventBus.getDefault().post(new EventCommonEntryDataResult(true, result.getMsg(),3));
		} else {
			EventBus.getDefault().post(new EventCommonEntryDataResult(false, result!=null?result.getMsg():getNetErrorMsg(),3));
		}
	}

	@Override
	protected void onSendFailure(String reason) {
    	EventBus.getDefault().post(new EventCommonEntryDataResult(false, getNetErrorMsg(),3));
	}



}
