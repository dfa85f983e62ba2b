/*
 * Sends a like or unlike on one information comment by POSTing to a URL that carries the comment
 * id and the flag, and posts a DianzanCommentResult on the default EventBus on every path shown.
 * The result carries the list position given to the constructor so a listener can update that row.
 */
package com.ixvitro.basketball.net.sns;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.sns.DianzanCommentResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 赞
 */
public class DianzanCommentManager extends AbsManager {
	/**
	 * 操作对象在本次list中的位置
	 */
	private int position;

	public DianzanCommentManager(long informationCommentId, boolean isFavorite, int position) {
		// For id 42 and isFavorite true the path is BaseUrl +
		// /information/42/true/commentFavorite.
		super(URLSetting.BaseUrl + "/information/" + informationCommentId + "/" + isFavorite + "/commentFavorite");
		this.position = position;
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		DianzanCommentResult result = JsonMapper.nonDefaultMapper().fromJson(ack, DianzanCommentResult.class);
		if (result != null) {
			result.setPosition(position);
			EventBus.getDefault().post(result);
		} else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String e) {
		DianzanCommentResult dto = new DianzanCommentResult();
		// Failures use code -1 and getNetErrorMsg(), ignoring the passed text, and still carry the
		// position.
		dto.setCode(-1);
		dto.setPosition(position);
		dto.setMsg(getNetErrorMsg());

		EventBus.getDefault().post(dto);
	}

}
