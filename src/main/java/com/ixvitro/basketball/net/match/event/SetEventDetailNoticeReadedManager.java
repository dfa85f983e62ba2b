/*
 * Marks one event notice as read by POSTing to a URL built from the notice id, then reports the
 * outcome as an EventCommonDataResult on the default EventBus.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**比赛消息设置已读
 * 
 *
 */
public class SetEventDetailNoticeReadedManager extends AbsManager {
	
	public SetEventDetailNoticeReadedManager(long noticeId) {
		super(URLSetting.eventUrl+"notice/"+noticeId+"/setread");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		// Code 0 means success; any other code posts a failure with the server's message.
		if(result.getCode() == 0) {
			EventBus.getDefault().post(new EventCommonDataResult(true,result.getMsg()));
		} else {
			EventBus.getDefault().post(new EventCommonDataResult(false,result.getMsg()));
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		// Network failure forwards the transport's reason text, not the shared network-error
		// message.
		EventBus.getDefault().post(new EventCommonDataResult(false,reason));
	}

}
