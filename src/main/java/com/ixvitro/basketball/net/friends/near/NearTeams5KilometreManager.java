/*
 * Requests nearby teams one page at a time. The constructor fixes the URL as nearUrl followed by
 * "teams", and action() sends the page values with a GET.
 */
package com.ixvitro.basketball.net.friends.near;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.OkHttpUtil;

import java.util.HashMap;

/**
 * 
 * 获取附近球队
 */
public class NearTeams5KilometreManager extends AbsManager {
	private int pageNumber = 0;
	private int pageSize = 0;

	public NearTeams5KilometreManager(int pageNumber, int pageSize) {
		super(URLSetting.nearUrl + "teams");
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	@Override
	protected void action() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Both values are sent as decimal strings, e.g. page 2 of size 10 gives "2" and "10".
		params.put("pageNumber", pageNumber + "");
		params.put("pageSize", pageSize + "");
		OkHttpUtil.getInstance().get(url, params, this);
	}

	@Override
	protected void onSendSuccess(String ack) {

	}

	@Override
	protected void onSendFailure(String reason) {

	}

}
