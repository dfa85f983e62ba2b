/*
 * Loads an alliance's member list and the detail of a single team for AllianceMemberActivity. Both
 * requests set the inherited isCurrent flag. Each handler reports only while the flag is set and
 * then clears it, so one flag covers both request kinds. Both success paths call notifyOK, with
 * the member-list data in one case and the team detail in the other.
 */
package com.ixvitro.basketball.model.alliance;

import android.app.Activity;

import com.ixvitro.basketball.activity.alliance.AllianceMemberActivity;
import com.ixvitro.basketball.data.event.alliance.EventAllianceMemberListResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.alliance.GetAllianceMemberListManager;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;

public class AllianceMemberModel extends BaseModel {
	private long allianceId;

	public AllianceMemberModel(Activity activity) {
		super(activity);
	}

	public void getAllianceMemberList(long allianceId, long updateTime,
			int pageNumber, int pageSize) {
		isCurrent = true;
		this.allianceId = allianceId;
		GetAllianceMemberListManager manager = new GetAllianceMemberListManager(
				allianceId, updateTime, pageNumber, pageSize);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventAllianceMemberListResult result) {
		// A team-detail request sets this same flag, so a member-list result arriving while only
		// that request is pending still passes.
		if (isCurrent) {
			if (result.isSuccess()) {
				((AllianceMemberActivity) activity).notifyOK(result.getData());
			} else {
				((AllianceMemberActivity) activity).notifyFail(result.getMsg());
			}
			isCurrent = false;
		}
	}

	public void getTeamInfo(long teamId) {
		isCurrent = true;
		// The second argument, 0, is passed to GetTeamDetailManager unchanged.
		GetTeamDetailManager manager = new GetTeamDetailManager(teamId, 0);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventBBTeamDTODetailResult result) {
		if (isCurrent) {
			if (result.isSuccess()) {
				((AllianceMemberActivity) activity).notifyOK(result.getData());
			} else {
				((AllianceMemberActivity) activity).notifyFail(result.getMsg());
			}
			isCurrent = false;
		}
	}
}
