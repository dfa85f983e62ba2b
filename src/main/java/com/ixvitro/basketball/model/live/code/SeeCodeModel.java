/*
 * Requests one page of activation codes for a state filter through GetCodeListManager. Each
 * ActivationCodeStateResult, success or failure, goes straight to SeeCodeActivity.notifyResult
 * without being inspected.
 */
package com.ixvitro.basketball.model.live.code;

import com.ixvitro.basketball.activity.live.activecode.SeeCodeActivity;
import com.ixvitro.basketball.data.dto.live.code.ActivationCodeStateResult;
import com.ixvitro.basketball.net.live.code.GetCodeListManager;

public class SeeCodeModel {
SeeCodeActivity activity;
	public SeeCodeModel(SeeCodeActivity activity) {
		this.activity=activity;
	}
	public void getList(int stateType,int pageNumber,int pageSize){
		new GetCodeListManager(stateType, pageNumber, pageSize).sendZzyHttprequest();
	}
	public void onEventMainThread(ActivationCodeStateResult result){
		activity.notifyResult(result);
	}
}
