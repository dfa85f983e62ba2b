/*
 * Binds an AbsManager subclass to the fixed /event/joined/ path under BaseUrl and overrides the
 * three hooks that the other managers here use to send a request and handle its outcome.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.okhttp.AbsManager;

public class GetJoinedListManager extends AbsManager{

	public GetJoinedListManager(String url) {
		super(URLSetting.BaseUrl+"/event/joined/");
	}

	@Override
	protected void action() {

	}

	@Override
	protected void onSendSuccess(String ack) {

	}

	@Override
	protected void onSendFailure(String m) {

	}
}
