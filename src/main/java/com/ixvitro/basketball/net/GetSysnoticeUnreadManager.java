/*
 * Asks the server for the count of unread system notices with a plain GET and posts a
 * SysnoticeUnreadResult to the default EventBus.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.SysnoticeUnreadResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 获取未读系统公告数
 * 
 */
public class GetSysnoticeUnreadManager extends AbsManager {

	public GetSysnoticeUnreadManager() {
		super(URLSetting.BaseUrl + "/common/user/unreadnoticecount");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		SysnoticeUnreadResult sysnoticeUnreadResult = JsonMapper.nonDefaultMapper().fromJson(
				ack, SysnoticeUnreadResult.class);
		// Only a non-null parse is posted. Unlike the failure path, a null parse produces no
		// event, so subscribers waiting on this count receive nothing in that case.
		if (sysnoticeUnreadResult != null) {
			EventBus.getDefault().post(sysnoticeUnreadResult);
		}
	}

	@Override
	protected void onSendFailure(String msg) {
		SysnoticeUnreadResult sysnoticeUnreadResult = new SysnoticeUnreadResult();
		sysnoticeUnreadResult.setCode(-1);
		sysnoticeUnreadResult.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(sysnoticeUnreadResult);
	}
}
