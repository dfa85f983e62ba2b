/*
 * Fetches the name of an alliance, an event or a team for ShareActivity, each through its own
 * detail request. Every success passes only the name string to notifyOK, and failures are not
 * reported. Only the team request is guarded by the inherited isCurrent flag.
 */
package com.ixvitro.basketball.model.alliance;

import android.app.Activity;

import com.ixvitro.basketball.activity.before.ShareActivity;
import com.ixvitro.basketball.data.event.alliance.EventAllianceDetailResult;
import com.ixvitro.basketball.data.event.match.event.EventEventDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.alliance.GetAllianceDetailManager;
import com.ixvitro.basketball.net.match.event.GetEventDetailManager;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;

public class ShareAllianceModel extends BaseModel {

	public ShareAllianceModel(Activity activity) {
		super(activity);
	}

	public void getAllianceDetail(long id) {
		GetAllianceDetailManager manager = new GetAllianceDetailManager(id);
		manager.sendZzyHttprequest();
	}

	/**
	 * Alliance and event results are not gated, so any detail result of those types that is
	 * received reaches the share screen.
	 */
	public void onEventMainThread(EventAllianceDetailResult result) {
		if (result.isSuccess()) {
			((ShareActivity)activity).notifyOK(result.getData().getAllianceName());
		}
	}
	
	public void getEventDetail(long id) {
		GetEventDetailManager manager = new GetEventDetailManager(id);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventEventDTOResult result) {
		if (result.isSuccess()) {
			((ShareActivity)activity).notifyOK(result.getData().getEventName());
		}
	}
	
	public void getTeamDetail(long id) {
		isCurrent = true;
		GetTeamDetailManager manager = new GetTeamDetailManager(id, 0);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventBBTeamDTODetailResult result) {
		if (isCurrent) {
			// Cleared before the success check, so a failed team result also ends the wait without
			// notifying.
			isCurrent = false;
			if (result.isSuccess()) {
				((ShareActivity)activity).notifyOK(result.getData().getTeamName());
			}
		}
	}
}
