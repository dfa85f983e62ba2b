/*
 * Submits the starting players of both teams for a match. The constructor turns each id list into
 * one string with StringUtil.Array2String and stores them as the hostPlayerIds and guestPlayerIds
 * form parameters. action posts them to the match's setfirst URL. The server's code decides the
 * success flag of an EventCommonEntryDataResult tagged 0.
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

import java.util.HashMap;
import java.util.List;

public class MatchSetFirstManager extends AbsManager {

	private HashMap<String, String> params = new HashMap<String, String>();

	public MatchSetFirstManager(long matchId, List<Long> hostPlayerIds, List<Long> guestPlayerIds) {
		super(URLSetting.eventmatchUrl + matchId + "/setfirst");
		// The lists are converted here, so later edits to them are not sent.
		params.put("hostPlayerIds", StringUtil.Array2String(hostPlayerIds));
		params.put("guestPlayerIds", StringUtil.Array2String(guestPlayerIds));
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, params, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		// Code 0 means success; the server msg is forwarded either way.
		if (result.getCode() == 0)
			EventBus.getDefault().post(new EventCommonEntryDataResult(true, result.getMsg(), 0));
		else
			EventBus.getDefault().post(new EventCommonEntryDataResult(false, result.getMsg(), 0));
	}

	@Override
	protected void onSendFailure(String reason) {
		// Transport failure reuses tag 0 with a fixed message so the same subscriber sees it.
		EventBus.getDefault().post(new EventCommonEntryDataResult(false, "服务器请求失败", 0));
	}

}
