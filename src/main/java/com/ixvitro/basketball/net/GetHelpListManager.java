/*
 * Requests one page of the help list with a GET to /common/user/helplist, sending page number and
 * size as parameters, and posts a HelpListDTOListResult on the default EventBus. A failed call
 * posts an empty result with code -1 and the message from getNetErrorMsg.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.HelpListDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetHelpListManager extends AbsManager {

	/**
	 * Filled only in the constructor and reused by every action call, so one instance always asks
	 * for the same page.
	 */
	private HashMap<String,String> params = new HashMap<>();

	public GetHelpListManager(int pageNumber, int pageSize) {
		super(URLSetting.BaseUrl+"/common/user/helplist");
		// Page values travel as strings, e.g. pageNumber 2 is sent as "2".
		params.put("pageNumber",pageNumber+"");
		params.put("pageSize",pageSize+"");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url,params,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		StringUtil.printLog("aaa",ack);
		HelpListDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,HelpListDTOListResult.class);
		EventBus.getDefault().post(result);
	}

	@Override
	protected void onSendFailure(String m) {
		HelpListDTOListResult result = new HelpListDTOListResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}

}
