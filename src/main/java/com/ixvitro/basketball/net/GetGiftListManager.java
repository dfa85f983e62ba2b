/*
 * Fetches the gift catalogue with a GET to /gift under BaseUrl and posts a GiftDTOResult on the
 * default EventBus whether the call works or not.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.GiftDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetGiftListManager extends AbsManager {

	public GetGiftListManager() {
		super(URLSetting.BaseUrl+"/gift");
	}

	@Override
	protected void action() {
		// A fresh map on each call carries the single fixed query parameter type=1.
		HashMap<String,String> data = new HashMap<>();
		data.put("type","1");
		OkHttpUtil.getInstance().get(url,data,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		GiftDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,GiftDTOResult.class);
		if (result!=null){
			EventBus.getDefault().post(result);
		}else {
			// A null parse is reported the same way as a failed call: a result with code -1 and
			// the text from getNetErrorMsg.
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String m) {
		GiftDTOResult result = new GiftDTOResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}

}
