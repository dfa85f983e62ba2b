/*
 * Sets a match's needcomfirm flag by posting to a URL that holds both the match id and the flag
 * value, with no body or parameters. The server's result is reported as an
 * EventCommonEntryDataResult with tag 1. A transport failure gives the same event with a fixed
 * message.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.match.entry.EventCommonEntryDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class MatchNeedComfirmManager extends AbsManager {

	public MatchNeedComfirmManager(long matchId, int needcomfirm) {
		// The flag goes into the path, so matchId 5 and needcomfirm 1 give the suffix
		// "5/needcomfirm/1".
		super(URLSetting.eventmatchUrl + matchId + "/needcomfirm/" + needcomfirm);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		// Code 0 means success; the server msg is forwarded in both cases.
		if (result.getCode() == 0)
			EventBus.getDefault().post(new EventCommonEntryDataResult(true, result.getMsg(), 1));
		else
			EventBus.getDefault().post(new EventCommonEntryDataResult(false, result.getMsg(), 1));
	}

	@Override
	protected void onSendFailure(String reason) {
		// Tag 1 must stay the same as on the success path.
		EventBus.getDefault().post(new EventCommonEntryDataResult(false, "服务器请求失败", 1));
	}
}
