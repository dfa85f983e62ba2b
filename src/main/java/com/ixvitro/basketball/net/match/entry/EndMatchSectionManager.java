/*
 * Sends a POST to the match's endsection endpoint and publishes an
 * EndCurrentScetionCommonDataResult on the default EventBus. Because both outcomes use this one
 * type, a single subscriber handles success and failure.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EndCurrentScetionCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class EndMatchSectionManager extends AbsManager {
	public EndMatchSectionManager( long matchId) {
		super(URLSetting.BaseUrl+"/eventmatch/"+matchId+"/endsection");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		EndCurrentScetionCommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, EndCurrentScetionCommonDataResult.class);
		// Posted without checking the code; subscribers tell success apart by it.
		EventBus.getDefault().post(result);
		
	}

	@Override
	protected void onSendFailure(String reason) {
		EndCurrentScetionCommonDataResult result = new EndCurrentScetionCommonDataResult();
		// Code -1 with the network error message stands for a transport failure.
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}



}
