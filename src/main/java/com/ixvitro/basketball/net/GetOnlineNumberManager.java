/*
 * Reads the online count of one live room with a GET and posts an OnLineNumberDTOResult on the
 * default EventBus. When the call fails or the parse gives null, the result carries code -1 and
 * the message from getNetErrorMsg.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.OnLineNumberDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

public class GetOnlineNumberManager extends AbsManager {

	public GetOnlineNumberManager(long liveroomId) {
		// The room id goes straight into the query string, so action sends no parameter map;
		// liveroomId 42 gives .../livetv/getOnline?roomId=42.
		super(URLSetting.BaseUrl + "/livetv/getOnline?roomId="+liveroomId);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		StringUtil.printLog("fff", ack);
		OnLineNumberDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,OnLineNumberDTOResult.class);
		if (result!=null){
			EventBus.getDefault().post(result);
		}else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String m) {
		OnLineNumberDTOResult result = new OnLineNumberDTOResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}

}
