/*
 * Posts an already-serialized phone-binding payload as the request body and reports the server's
 * reply as an EventValidOrBindphoneResult on the default EventBus. Server codes and messages are
 * forwarded as they are, while an unparseable reply is routed to onSendFailure.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.ValidOrBindphoneResult;
import com.ixvitro.basketball.data.event.EventValidOrBindphoneResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class ValidOrBindPhoneManager extends AbsManager {
	/**
	 * Already-serialized request body, posted as-is with a null parameter map.
	 */
	private String bindPhoneInfoDTO;
	
	public ValidOrBindPhoneManager(String bindPhoneInfoDTO) {
		super(URLSetting.ValidOrBindPhoneUrl);
		this.bindPhoneInfoDTO =bindPhoneInfoDTO;
	}
	
	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, null, bindPhoneInfoDTO, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		ValidOrBindphoneResult result = JsonMapper.nonEmptyMapper().fromJson(ack, ValidOrBindphoneResult.class);
		if (result != null) {
			if (result.getCode() == 0) {
				EventBus.getDefault().post(new EventValidOrBindphoneResult(true, result.getData(),result.getCode(),result.getMsg()));
			} else {
				EventBus.getDefault().post(new EventValidOrBindphoneResult(false, result.getData(),result.getCode(),result.getMsg()));
			}
		} else {
			// A null parse result reuses the failure path, so the event carries code -1 and the
			// fixed network-error message.
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(new EventValidOrBindphoneResult(false, null,-1,"网络错误"));
	}
}
