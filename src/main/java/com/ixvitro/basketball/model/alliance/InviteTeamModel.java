/*
 * Lets an alliance invite teams. It loads a paged list of teams by alliance, city code and name,
 * and sends an add request for the chosen team ids. Results go to InviteTeamActivity, and neither
 * handler checks isCurrent, so every add or team-list result received is reported.
 */
package com.ixvitro.basketball.model.alliance;

import android.app.Activity;

import com.ixvitro.basketball.activity.alliance.InviteTeamActivity;
import com.ixvitro.basketball.data.event.alliance.EventAddAllianceResult;
import com.ixvitro.basketball.data.event.alliance.EventBBTeamForAllianceListResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.alliance.AddAllianceAllMemberManager;
import com.ixvitro.basketball.net.alliance.GetGlobalTeamForAllianceManager;

import java.util.List;

public class InviteTeamModel extends BaseModel {

	public InviteTeamModel(Activity activity) {
		super(activity);
	}

	public void addAlliance(long allianceId, List<Long> allianceTeamIds) {
		// Uses the two-argument constructor, unlike the join paths elsewhere that pass true.
		AddAllianceAllMemberManager manager = new AddAllianceAllMemberManager(
				allianceId, allianceTeamIds);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventAddAllianceResult result) {

		if (result.isSuccess()) {
			((InviteTeamActivity) activity).notifyOKAdd();
		} else {
			((InviteTeamActivity) activity).notifyFail(result.getMsg());
		}
	}

	public void getTeamList(long allianceId, String cityCode, String name,
			long updateTime, int pageNumber, int pageSize) {
		// Passes null as the last argument, where the team-choosing model passes its list of ids.
		GetGlobalTeamForAllianceManager manager = new GetGlobalTeamForAllianceManager(
				allianceId, cityCode, name, updateTime, pageNumber, pageSize,
				null);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventBBTeamForAllianceListResult result) {
		if (result.isSuccess()) {
			((InviteTeamActivity) activity).notifyOK(result.getData());
		} else {
			((InviteTeamActivity) activity).notifyFail(result.getMsg());
		}
	}
}
