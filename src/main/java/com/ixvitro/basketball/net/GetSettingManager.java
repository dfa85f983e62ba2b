/*
 * Fetches the user settings from getSettingUrl and reports them as an EventUserSettingDTOResult on
 * the default EventBus. On code 0 the data is first handed to SysSettingDao.addFromBean and then
 * posted with the flag true. Any other code posts false along with the server's data.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.UserSettingDTOResult;
import com.ixvitro.basketball.data.event.user.EventUserSettingDTOResult;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetSettingManager extends AbsManager {

	public GetSettingManager() {
		super(URLSetting.getSettingUrl);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		UserSettingDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, UserSettingDTOResult.class);
		if(result != null){
			if(result.getCode() == 0){
				// The store call is made before the event is posted.
				SysSettingDao.getIntance().addFromBean(result.getData());
				EventBus.getDefault().post(new EventUserSettingDTOResult(true, result.getData()));
			}else{
				EventBus.getDefault().post(new EventUserSettingDTOResult(false, result.getData()));
			}
		}else {
			// A null parse goes to onSendFailure, which posts the event with null data.
			onSendFailure("");
		}

	}

	@Override
	protected void onSendFailure(String m) {
		EventBus.getDefault().post(new EventUserSettingDTOResult(true, null));
	}

}
