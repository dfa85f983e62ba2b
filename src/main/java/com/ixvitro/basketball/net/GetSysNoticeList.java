/*
 * Loads a page of system notices with a GET whose paging values are fixed at construction, and
 * posts a SysNoticeListDTOResult to the default EventBus. Failures yield a result with code -1 and
 * the network error text.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.SysNoticeListDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 系统公告列表
 * 
 */
public class GetSysNoticeList extends AbsManager {

	/**
	 * Paging query values, filled once by the constructor as strings and sent unchanged on every
	 * action() call. For pageNumber 2 and pageSize 20 the values are "2" and "20".
	 */
	private HashMap<String, String> hashMap = new HashMap<String, String>();

	public GetSysNoticeList(int pageNumber, int pageSize) {
		super(URLSetting.BaseUrl + "/common/user/sysnoticelist");
		hashMap.put("pageNumber", "" + pageNumber);
		hashMap.put("paseSize", "" + pageSize);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, hashMap, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		SysNoticeListDTOResult sysNoticeListDTOResult = JsonMapper.nonDefaultMapper().fromJson(ack, SysNoticeListDTOResult.class);
		EventBus.getDefault().post(sysNoticeListDTOResult);
	}

	@Override
	protected void onSendFailure(String msg) {
		SysNoticeListDTOResult result = new SysNoticeListDTOResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}
}
