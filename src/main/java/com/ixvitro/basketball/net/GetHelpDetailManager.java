/*
 * Loads one help entry by id with a GET and posts the parsed HelpDetailDTOResult on the default
 * EventBus; when the call fails it posts an empty result with code -1 and the message from
 * getNetErrorMsg.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.HelpDetailDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetHelpDetailManager extends AbsManager {

	public GetHelpDetailManager(long helpId) {
		// The id goes inside the path, so helpId 7 gives BaseUrl + "/common/user/7/helpdetail".
		super(URLSetting.BaseUrl+"/common/user/"+helpId+"/helpdetail");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		HelpDetailDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,HelpDetailDTOResult.class);
		EventBus.getDefault().post(result);
	}

	@Override
	protected void onSendFailure(String m) {
		HelpDetailDTOResult result = new HelpDetailDTOResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}
}
