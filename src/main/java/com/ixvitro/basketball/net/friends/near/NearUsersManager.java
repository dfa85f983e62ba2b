/*
 * Requests nearby users one page at a time, filtered by a type value. The constructor fixes the
 * URL as nearUrl followed by "users", and action() sends all three values with a GET.
 */
package com.ixvitro.basketball.net.friends.near;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.OkHttpUtil;

import java.util.HashMap;

/**
 * 
 * 获取附近用户
 */
public class NearUsersManager extends AbsManager {
	private int type = 0;
	private int pageNumber = 0;
	private int pageSize = 0;

	public NearUsersManager(int type, int pageNumber, int pageSize) {
		super(URLSetting.nearUrl + "users");
		this.type = type;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	@Override
	protected void action() {
		HashMap<String, String> para = new HashMap<String, String>();
		para.put("pageNumber", pageNumber + "");
		para.put("pageSize", pageSize + "");
		// type travels as a decimal string beside the paging values, e.g. 0 becomes "0".
		para.put("type", type + "");
		OkHttpUtil.getInstance().get(url, para, this);
	}

	@Override
	protected void onSendSuccess(String ack) {

	}

	@Override
	protected void onSendFailure(String reason) {

	}

}
