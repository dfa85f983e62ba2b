/*
 * Fetches the integral specification and reports it to IntegralGetSpecificationActivity; the
 * isCurrent flag inherited from BaseModel ties one handled result to one request.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.integral.IntegralGetSpecificationActivity;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.net.integral.GetIntegralSpecificationManager;

public class IntegralGetSpecificationModel extends BaseModel {

	public IntegralGetSpecificationModel(Activity activity) {
		super(activity);
	}

	public void getIntegralSpecificationInfo() {
		isCurrent = true;
		GetIntegralSpecificationManager getIntegralSpecificationManager = new GetIntegralSpecificationManager();
		getIntegralSpecificationManager.sendZzyHttprequest();
	}


	public void onEventMainThread(EventCommonDataResult result) {

		// Only the first common-data result after getIntegralSpecificationInfo is handled;
		// clearing the flag makes any later EventCommonDataResult be ignored until the next
		// request.
		if (isCurrent) {
			isCurrent = false;
			if (result.isSuccess()) {
				((IntegralGetSpecificationActivity) activity).doSuccess(result.getMsg());
			} else {
				((IntegralGetSpecificationActivity) activity).doFail(result.getMsg());
			}
		}
	}
}
