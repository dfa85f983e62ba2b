/*
 * Backs the alliance detail screen: it fetches one alliance's details, lets teams join or leave
 * it, and sets whether the alliance is a favorite. Each request method sends a manager object, and
 * the onEventMainThread overload for the matching result type reports back to
 * AllianceDetailActivity. Join and exit set the inherited isCurrent flag, and their handlers act
 * only while it is set, clearing it after one result. Detail and favorite results are reported
 * whenever they are received.
 */
package com.ixvitro.basketball.model.alliance;

import android.app.Activity;

import com.ixvitro.basketball.activity.alliance.AllianceDetailActivity;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.alliance.EventAddAllianceResult;
import com.ixvitro.basketball.data.event.alliance.EventAllianceDetailResult;
import com.ixvitro.basketball.data.event.alliance.EventIsFavoriteAllianceResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.alliance.AddAllianceAllMemberManager;
import com.ixvitro.basketball.net.alliance.ExitAllianceManager;
import com.ixvitro.basketball.net.alliance.GetAllianceDetailManager;
import com.ixvitro.basketball.net.alliance.IsFavoriteAllianceManager;

import java.util.List;

public class AllianceDetailModel extends BaseModel {

	public AllianceDetailModel(Activity activity) {
		super(activity);
	}

	public void getAllianceDetail(long allianceId) {
		GetAllianceDetailManager manager = new GetAllianceDetailManager(
				allianceId);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventAllianceDetailResult result) {
		// A failed lookup shows a fixed message instead of result.getMsg().
		if (result.isSuccess()) {
			((AllianceDetailActivity) activity).notifyOK(result.getData());
		} else {
			((AllianceDetailActivity) activity).notifyFail("获取失败");
		}
	}

	public void addAlliance(long allianceId, List<Long> allianceTeamIds) {
		isCurrent = true;
		// Joins with the three-argument constructor and true, the same form applyAlliance uses in
		// the team-choosing model.
		AddAllianceAllMemberManager manager = new AddAllianceAllMemberManager(
				allianceId, allianceTeamIds, true);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventAddAllianceResult result) {
		if (isCurrent) {
			if (result.isSuccess()) {
				((AllianceDetailActivity) activity).notifyOKAdd();
			} else {
				((AllianceDetailActivity) activity).notifyFail(result.getMsg());
			}
			isCurrent = false;
		}
	}

	public void exitAlliance(long allianceId, List<Long> allianceTeamIds) {
		isCurrent = true;
		ExitAllianceManager manager = new ExitAllianceManager(allianceId,
				allianceTeamIds);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventCommonDataResult result) {
		// Shares isCurrent with the join handler, so whichever of the two result types arrives
		// first while the flag is set is reported and clears it.
		if (isCurrent) {
			if (result.isSuccess()) {
				((AllianceDetailActivity) activity).notifyOKExit();
			} else {
				((AllianceDetailActivity) activity).notifyFail(result.getMsg());
			}
			isCurrent = false;
		}
	}

	public void setFavorite(long allianceId, boolean result) {
		// The boolean is passed straight to the manager as the requested favorite state.
		IsFavoriteAllianceManager manager = new IsFavoriteAllianceManager(
				allianceId, result);
		manager.sendZzyHttprequest();

	}

	public void onEventMainThread(EventIsFavoriteAllianceResult result) {
		// Failure goes to notifyFailFavotite rather than notifyFail, so favorite errors take their
		// own path in the activity.
		if (result.isSuccess()) {
			((AllianceDetailActivity) activity).notifyOKFavorite();
		} else {
			((AllianceDetailActivity) activity).notifyFailFavotite(result
					.getMsg());
		}
	}

}
