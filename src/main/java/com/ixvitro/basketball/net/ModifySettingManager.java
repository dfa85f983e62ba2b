/*
 * Saves user settings by sending a UserSettingDTO as a JSON body to the settings endpoint, then
 * posts an EventCommonDataResult with a success flag and the server message to the default
 * EventBus.
 */
package com.ixvitro.basketball.net;

import com.google.gson.Gson;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class ModifySettingManager extends AbsManager {

	private UserSettingDTO dto;

	public ModifySettingManager(UserSettingDTO dto) {
		super(URLSetting.getSettingUrl);
		this.dto = dto;
	}

	@Override
	protected void action() {
		// The DTO is serialized to JSON here and passed as the body argument, with null in place
		// of a parameter map.
		String userSetting = JsonMapper.nonEmptyMapper().toJson(dto);
		OkHttpUtil.getInstance().post(url, null, userSetting, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		Gson gson = new Gson();
		CommonDataResult result = gson.fromJson(ack, CommonDataResult.class);
		if (result.getCode() == 0) {
			EventBus.getDefault().post(new EventCommonDataResult(true,result.getMsg()));
		} else {
			EventBus.getDefault().post(new EventCommonDataResult(false,result.getMsg()));
		}

	}

	@Override
	protected void onSendFailure(String msg) {
		// Unlike the other managers here, the failure message is passed through as received rather
		// than replaced with getNetErrorMsg().
		EventBus.getDefault().post(new EventCommonDataResult(false, msg));
	}
}
