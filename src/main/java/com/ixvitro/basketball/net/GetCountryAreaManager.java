/*
 * Fetches the nation list with a GET to /open/nations under BaseUrl and posts the outcome as a
 * CountryDTOResult on the default EventBus. action hands the URL and this manager to OkHttpUtil,
 * and the reply text lands in onSendSuccess. A null parse falls through to onSendFailure, which
 * posts a fresh result with code -1 and the message from getNetErrorMsg.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CountryDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

public class GetCountryAreaManager extends AbsManager {

	public GetCountryAreaManager() {
		super(URLSetting.BaseUrl+"/open/nations");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		StringUtil.printLog("zxc","ack="+ack);
		CountryDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,CountryDTOResult.class);
		if (result !=null){
			EventBus.getDefault().post(result);
		}else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String m) {
		CountryDTOResult result = new CountryDTOResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}

}
