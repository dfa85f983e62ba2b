/*
 * Supports managing an alliance's members: it loads a paged member list and deletes a member by
 * id, reporting each outcome to AllianceMemberManangerActivity. Neither handler checks isCurrent,
 * so every member-list or common-data result this model receives is reported.
 */
package com.ixvitro.basketball.model.alliance;

import android.app.Activity;

import com.ixvitro.basketball.activity.alliance.AllianceMemberManangerActivity;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.alliance.EventAllianceMemberListResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.alliance.DelAllianceMemberManager;
import com.ixvitro.basketball.net.alliance.GetAllianceMemberListManager;

public class AllianceMemberManagerModel extends BaseModel {
	private long allianceId;

	public AllianceMemberManagerModel(Activity activity) {
		super(activity);
	}

	public void getAllianceMemberList(long allianceId, long updateTime,
			int pageNumber, int pageSize) {
		// Keeps the most recent alliance id on the model.
		this.allianceId = allianceId;
		GetAllianceMemberListManager manager = new GetAllianceMemberListManager(
				allianceId, updateTime, pageNumber, pageSize);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventAllianceMemberListResult result) {
		if (result.isSuccess()) {
			((AllianceMemberManangerActivity) activity)
					.notifyOK(result.getData());
		} else {
			((AllianceMemberManangerActivity) activity).notifyFail(result
					.getMsg());
		}
	}

	public void delete(long id) {
		// Takes a single id; the manager decides which record it names.
		DelAllianceMemberManager manager = new DelAllianceMemberManager(id);
		manager.sendZzyHttprequest();
	}

	/**
	 * Any EventCommonDataResult received is reported as the outcome of a delete, whatever request
	 * produced it.
	 */
	public void onEventMainThread(EventCommonDataResult result) {
		if (result.isSuccess()) {
			((AllianceMemberManangerActivity) activity).notifyOKDel();
		} else {
			((AllianceMemberManangerActivity) activity).notifyFail(result
					.getMsg());
		}
	}

}
