/*
 * Deletes one operation log entry by id with an HTTP DELETE and posts a
 * DeleteRecordEventBaseResult tagged with Modelflage on the default EventBus. Server codes pass
 * through, and a reply that cannot be parsed is routed to onSendFailure, which reports code -1
 * with the network error message.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.match.event.DeleteRecordEventBaseResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class DeleteMatchRecordManager extends AbsManager {
	private String Modelflage="";

	public DeleteMatchRecordManager( long logId,String Modelflage) {
		// e.g. logId 7 gives eventmatchUrl + operlog/7.
		super(URLSetting.eventmatchUrl+"operlog/"+logId);
		this.Modelflage=Modelflage;

	}


	@Override
	protected void action() {
		OkHttpUtil.getInstance().delete(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		if (result!=null) {
			// Code 0 sets the success flag and any other code posts false; both forward the server
			// message and code.
			if (result.getCode()==0) {//成功
				EventBus.getDefault().post(new DeleteRecordEventBaseResult(true, result.getMsg(),Modelflage,result.getCode()));
			}else{
				EventBus.getDefault().post(new DeleteRecordEventBaseResult(false, result.getMsg(),Modelflage,result.getCode()));
			}
		}else{
			onSendFailure("");
		}

	}

	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(new DeleteRecordEventBaseResult(false, getNetErrorMsg(),Modelflage,-1));

	}



}
