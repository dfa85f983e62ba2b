/*
 * Saves changed match rules by posting a JSON string that the caller has already built to a URL
 * the caller supplies. A parsed response posts the nested Eventbase, with success set when the
 * code is 0. A response that parses to null and a transport failure both post an
 * EventCommonDataResult instead. Subscribers therefore need to listen for both event types.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventBaseResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class ModifyMatchRulesManager extends AbsManager {
	private String jsonStr;

	public ModifyMatchRulesManager(String url, String json) {
		super(url);
		jsonStr = json;
	}

	@Override
	protected void action() {
		// The body is sent exactly as given; this class neither builds nor checks the JSON.
		OkHttpUtil.getInstance().post(url, null, jsonStr, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		if (result != null) {
			if (result.getCode() == 0)
				EventBus.getDefault().post(new Eventbase(true, result.getMsg()));
			else
				EventBus.getDefault().post(new Eventbase(false, result.getMsg()));
		}
		else{
			// A null parse is routed to the failure path with an empty reason, so the event's
			// message is empty.
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(new EventCommonDataResult(false, reason));
	}

	/**
	 * A non-static inner class, so each instance is created through a manager instance, as
	 * onSendSuccess does. It keeps its own msg field and overrides the inherited getter and setter
	 * to use it.
	 */
	public class Eventbase extends EventBaseResult{

		private String msg;

		@Override
		public String getMsg() {
			return msg;
		}

		@Override
		public void setMsg(String msg) {
			this.msg = msg;
		}

		public Eventbase(boolean isSuccess, String msg) {
			// Sets the isSuccess field inherited from EventBaseResult.
			this.isSuccess = isSuccess;
			this.msg = msg;
		}
	}
}
