/*
 * Posts, with no body, to an integral-add endpoint whose last path segment is the given share
 * type. Both the success and failure callbacks do nothing, so callers receive no result.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.OkHttpUtil;

public class AddScoreManager extends AbsManager {

	public AddScoreManager(String shareType) {
		super(URLSetting.BaseUrl + "/integral/add/"+shareType);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {

	}

	@Override
	protected void onSendFailure(String reason) {

	}
}
