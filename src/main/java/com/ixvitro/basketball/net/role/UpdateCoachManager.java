/*
 * Sends a coach's teaching years and personal introduction to the coach-update URL as a JSON body,
 * then reports the outcome as an EventModifyResult tagged UpdateCoach on the default EventBus. The
 * constructor captures the two values and action() builds and posts the request. The reply is
 * parsed in onSendSuccess, which falls back to onSendFailure when parsing yields null.
 */
package com.ixvitro.basketball.net.role;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.user.UpdateCoachDTO;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 修改教练个人信息
 */
public class UpdateCoachManager extends AbsManager {

	/**
	 * 教学年数
	 */
	private int teachyear;

	/**
	 * 个人简介
	 */
	private String about;

	/**
	 * @param teachyear
	 *            教学年数
	 * @param about
	 *            个人简介
	 */
	public UpdateCoachManager(int teachyear, String about) {
		super(URLSetting.UpdateCoachrUrl);
		this.teachyear = teachyear;
		this.about = about;
	}

	@Override
	protected void action() {
		UpdateCoachDTO updateCoachDTO = new UpdateCoachDTO();
		updateCoachDTO.setTeachyear(teachyear);
		updateCoachDTO.setAbout(about);
		// The same mapper serializes the DTO here and parses the reply later; url is the value the
		// constructor passed to super.
		String dtoStr = JsonMapper.nonDefaultMapper().toJson(updateCoachDTO);
		OkHttpUtil.getInstance().post(url, null, dtoStr, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonDataResult commonResult = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		// A reply that parses to null is reported through the same failure event, with an empty
		// message.
		if (commonResult == null) {
			onSendFailure("");
			return;
		}
		// Code 0 counts as success; any other code forwards the server's msg as the failure text.
		if (commonResult.getCode() == 0) {
			EventBus.getDefault().post(new EventModifyResult(true, "修改成功", EventModifyResult.UpdateCoach));
		} else {
			EventBus.getDefault().post(new EventModifyResult(false, commonResult.getMsg(), EventModifyResult.UpdateCoach));
		}
	}

	@Override
	protected void onSendFailure(String e) {
		EventBus.getDefault().post(new EventModifyResult(false, e, EventModifyResult.UpdateCoach));
	}

}
