/*
 * Loads a single court's details for NearbyCourtsActivity: GetCourtInfoById starts the request and
 * onEventMainThread turns the reply into a CourtFlowDTO on success or passes the failure message
 * on.
 */
package com.ixvitro.basketball.model;

import com.ixvitro.basketball.activity.nearby.NearbyCourtsActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.court.CourtFlowDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.net.nearby.GetCourtInfoManager;
import com.ixvitro.basketball.result.nearby.NearbyCourtsItemData;
import com.ixvitro.basketball.util.JsonMapper;

public class GetCourtInfoModel {

	private NearbyCourtsActivity nearbycourtsActivity;

	public GetCourtInfoModel(NearbyCourtsActivity nearbycourtsActivity) {
		this.nearbycourtsActivity = nearbycourtsActivity;
	}

	public void onEventMainThread(EventCommonDataResult result) {

		if (result.isSuccess()) {
			// On success the message text is the JSON body; it is parsed into NearbyCourtsItemData
			// and its data field is handed on, so a null parse result would throw at getData.
			NearbyCourtsItemData nearbyCourtsItemData = JsonMapper.nonDefaultMapper().fromJson(result.getMsg(), NearbyCourtsItemData.class);
			CourtFlowDTO courtflowDTO = nearbyCourtsItemData.getData();
			nearbycourtsActivity.GetCourtInfoByIdSuccess(courtflowDTO);
		} else {
			nearbycourtsActivity.GetCourtInfoByIdOnFail(result.getMsg());
		}
	}

	public void GetCourtInfoById(long CourtId, long updateTime) {
		// The base path ends in a slash and the id is passed separately, e.g. GetCourtInfoById(12,
		// 0) hands BaseUrl + "/courts/", 12 and 0 to the manager.
		GetCourtInfoManager getCourtInfoManager = new GetCourtInfoManager(URLSetting.BaseUrl + "/courts/",
				CourtId, updateTime);
		getCourtInfoManager.sendZzyHttprequest();
	}

}
