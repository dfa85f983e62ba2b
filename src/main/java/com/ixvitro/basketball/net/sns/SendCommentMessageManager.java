/*
 * Posts a comment on one information item, sending the text and the id being replied to through
 * the map overload of post, and posts the parsed SendCommentMessageResult on the default EventBus.
 */
package com.ixvitro.basketball.net.sns;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.sns.SendCommentMessageResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 发送评论
 */
public class SendCommentMessageManager extends AbsManager {
	private HashMap<String, String> hashMap = new HashMap<String, String>();

	public SendCommentMessageManager(long informationId, String commentContent, long replyId) {
		super(URLSetting.BaseUrl + "/information/" + informationId + "/comment");
		// commentContent is stored as given; replyId becomes a string, so 15 gives "15".
		hashMap.put("commentContent", commentContent);
		hashMap.put("replyId", "" + replyId);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, hashMap, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		SendCommentMessageResult result = JsonMapper.nonDefaultMapper().fromJson(ack, SendCommentMessageResult.class);
		if (result != null) {
			EventBus.getDefault().post(result);
		} else {
			onSendFailure("");
		}

	}

	@Override
	protected void onSendFailure(String e) {
		// Failures and null parses both produce code -1 with getNetErrorMsg(), regardless of the
		// text passed in.
		SendCommentMessageResult dto = new SendCommentMessageResult();
		dto.setCode(-1);
		dto.setMsg(getNetErrorMsg());

		EventBus.getDefault().post(dto);
	}
}
