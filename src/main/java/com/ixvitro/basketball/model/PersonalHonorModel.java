/*
 * Fetches one page of a person's honors by id and hands the list, or a bare failure signal, to
 * PersonalHonorActivity.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.before.PersonalHonorActivity;
import com.ixvitro.basketball.data.event.EventTeamUserHonorDTOListResult;
import com.ixvitro.basketball.net.GetPersonHonorListManager;

/**
 * 获取个人荣誉list model
 * 
 */
public class PersonalHonorModel extends BaseModel {

	public PersonalHonorModel(Activity activity) {
		super(activity);
	}

	public void getList(String id, int currentPage, int offset) {
		new GetPersonHonorListManager(id, currentPage, offset)
				.sendZzyHttprequest();
	}

	public void onEventMainThread(EventTeamUserHonorDTOListResult result) {
		// Failure carries no message; the activity learns only that the fetch failed.
		if (result.isSuccess()) {
			((PersonalHonorActivity) activity).notifyGetOK(result.getData());
		} else {
			((PersonalHonorActivity) activity).notifyGetFail();
		}
	}
}
