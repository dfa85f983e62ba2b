/*
 * Sends a team-score request tagged with this model's flag and routes the matching result events
 * back to its owner. The flag goes into the request manager and is compared with each incoming
 * event's flag, so replies meant for other models are ignored. Team-score results go to the
 * standings fragment. Win-event results go to the hosting activity, and only when it is a
 * WinEventActivity.
 */
package com.ixvitro.basketball.model.team;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.event.WinEventActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.event.match.event.EventWinEventDTOResult;
import com.ixvitro.basketball.data.event.team.EventTeamScoreDTOResult;
import com.ixvitro.basketball.fragment.before.TeamStandingsFragment;
import com.ixvitro.basketball.net.team.TeamScoreManager;

public class TeamScoreModel {

	private Activity activity;
	private TeamStandingsFragment fragment;
	//标记是哪个请求，作为参数传入，下面回调获得，避免请求混乱。
	private String Modelflage = "";

	public TeamScoreModel(Activity activity, String Modelflage) {
		this.activity = activity;
		this.Modelflage = Modelflage;
	}

	/**
	 * Only this constructor sets fragment, which the team-score handler calls into. A model that
	 * receives team-score results needs to be built this way.
	 */
	public TeamScoreModel(TeamStandingsFragment fragment, String Modelflage) {
		this.activity = fragment.getActivity();
		this.Modelflage = Modelflage;
		this.fragment = fragment;
	}

	public void getTeamScore(long year, long eventId, long teamId,
			boolean showwin) {
		TeamScoreManager manager = new TeamScoreManager(URLSetting.TeamScoreURL, year, eventId, teamId, showwin, Modelflage);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventTeamScoreDTOResult event) {
		if (event.getModelflage().equals(Modelflage)) {
			if (event.isSuccess()) {
				fragment.doOnSuccess(event.getTeamScoreDTO());
			} else {
				fragment.doOnFail(event.getMsg());
			}
		}
	}

	public void onEventMainThread(EventWinEventDTOResult event) {
		if (event.getModelflage().equals(Modelflage)) {
			if (event.isSuccess()) {
				// A success or failure reaching a model whose activity is not a WinEventActivity
				// is dropped without any callback.
				if (activity instanceof WinEventActivity)
					((WinEventActivity) activity).doOnSuccess(event
							.getWinEventDTO());
			} else {
				if (activity instanceof WinEventActivity)
					((WinEventActivity) activity).doOnFail(event.getMsg());
			}
		}
	}
}
