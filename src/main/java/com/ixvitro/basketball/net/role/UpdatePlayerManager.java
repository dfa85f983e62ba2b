/*
 * Sends a player's height and weight, both as strings, to the player-update URL as a JSON body and
 * reports the result as an EventModifyResult tagged UpdatePlayer on the default EventBus. action()
 * builds and posts the DTO. The reply is parsed in onSendSuccess, which posts success for code 0,
 * the server message for any other code, and defers to onSendFailure when parsing yields null.
 */
package com.ixvitro.basketball.net.role;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.user.UpdatePlayerDTO;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 修改运动员个人信息
 */
public class UpdatePlayerManager extends AbsManager {

	/**
	 * 身高
	 */
	private String height;

	/**
	 * 体重
	 */
	private String weight;

	/**
	 * 
	 * @param height
	 *            身高
	 * @param weight
	 *            体重
	 */
	public UpdatePlayerManager(String height, String weight) {
		super(URLSetting.UpdatePlayerUrl);
		this.height = height;
		this.weight = weight;
	}

	@Override
	protected void action() {
		UpdatePlayerDTO updatePlayerDTO = new UpdatePlayerDTO();
		updatePlayerDTO.setHeight(height);
		updatePlayerDTO.setWeight(weight);
		String dtoStr = JsonMapper.nonDefaultMapper().toJson(updatePlayerDTO);
		OkHttpUtil.getInstance().post(url, null, dtoStr, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonDataResult commonResult = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		if (commonResult != null) {
			if (commonResult.getCode() == 0) {
				EventBus.getDefault().post(new EventModifyResult(true, "修改成功", EventModifyResult.UpdatePlayer));
			} else {
				EventBus.getDefault().post(new EventModifyResult(false, commonResult.getMsg(), EventModifyResult.UpdatePlayer));
			}
		} else {
			// A null parse result becomes a failure event with an empty message.
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String e) {
		// Every failure carries false and the given text, so listeners tell the role updates apart
		// only by the UpdatePlayer tag.
		EventBus.getDefault().post(new EventModifyResult(false, e, EventModifyResult.UpdatePlayer));
	}

}
