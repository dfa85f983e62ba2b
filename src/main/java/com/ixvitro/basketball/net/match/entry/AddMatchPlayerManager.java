/*
 * Posts a caller-supplied JSON body to a caller-supplied URL and reports the outcome as an
 * EventCommonDataResult on the default EventBus. The constructor stores the body, and action sends
 * it unchanged.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class AddMatchPlayerManager extends AbsManager {

	private String json;

	public AddMatchPlayerManager(String url, String json) {
		super(url);
		this.json = json;
	}

	@Override
	protected void action() {
		// The second argument is passed as null; the stored json string is the request body.
		OkHttpUtil.getInstance().post(url, null, json, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		// Success needs a parsed reply with code 0; otherwise the server message is used, or the
		// network error message when parsing gave null.
		if (result!=null&&result.getCode()==0) {
			EventBus.getDefault().post(new EventCommonDataResult(true, result.getMsg()));
		} else {
			EventBus.getDefault().post(new EventCommonDataResult(false, result!=null?result.getMsg():getNetErrorMsg()));
		}
	}

	@Override
	protected void onSendFailure(String reason) {
    	EventBus.getDefault().post(new EventCommonDataResult(false, getNetErrorMsg()));
	}



}
