/*
 * Fetches one system notice by id with a GET to a path that embeds the id. It posts a
 * SysNoticeDetailDTOResult to the default EventBus, either parsed from the reply or built with
 * code -1 on failure.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.SysNoticeDetailDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 系统公告
 * 
 */
public class GetSysNoticeDetailManager extends AbsManager {

	public GetSysNoticeDetailManager(long id) {
		// For id 7 the URL ends in /common/user/7/sysnoticedetail, so no query map is needed.
		super(URLSetting.BaseUrl + "/common/user/" + id + "/sysnoticedetail");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		SysNoticeDetailDTOResult sysNoticeDetailDTOResult = JsonMapper.nonDefaultMapper().fromJson(ack, SysNoticeDetailDTOResult.class);
		EventBus.getDefault().post(sysNoticeDetailDTOResult);
	}

	@Override
	protected void onSendFailure(String msg) {
		SysNoticeDetailDTOResult result = new SysNoticeDetailDTOResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}
}
