/*
 * Loads one level of the Chinese administrative area hierarchy for ChinaAreaFourPopwin: level 0
 * fetches provinces, and levels 1 to 3 fetch the children of the given code. The reply comes back
 * as a CommonChinaResult and goes to the popup's doSuccess or doFailure.
 */
package com.ixvitro.basketball.model;

import android.content.Context;

import com.ixvitro.basketball.custom.popwin.ChinaAreaFourPopwin;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonChinaResult;
import com.ixvitro.basketball.net.nearby.ChinaAreaManager;

public class ChinaAreaModel {
	private Context context;
	private ChinaAreaFourPopwin popwin;

	public ChinaAreaModel(ChinaAreaFourPopwin popwin,Context context) {
		this.context=context;
		this.popwin=popwin;
	}

	public void getChinaArea(String code, int level) {
		String url = "";
		// The level picks the path, and the code is placed inside it; for example, level 1 with
		// code 11 requests BaseUrl + /china/province/11/cities.
		switch (level) {
		case 0:
			url = URLSetting.BaseUrl + "/china/provinces";
			break;
		case 1:
			url = URLSetting.BaseUrl + "/china/province/" + code + "/cities";
			break;
		case 2:
			url = URLSetting.BaseUrl + "/china/city/" + code + "/countries";
			break;
		case 3:
			url = URLSetting.BaseUrl + "/china/country/" + code + "/towns";
			break;
		}
		ChinaAreaManager manager = new ChinaAreaManager(url);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(CommonChinaResult result) {
		if (result != null && result.getCode() == 0) {
			popwin.doSuccess(result.data);
		} else {
			popwin.doFailure(result.getMsg());
		}
	}
}
