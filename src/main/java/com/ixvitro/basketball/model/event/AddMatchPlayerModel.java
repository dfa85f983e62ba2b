/*
 * Adds players either to a match or to a team, and reports each outcome to AddMatchPlayerActivity
 * through its own event handler.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.entry.AddMatchPlayerActivity;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.team.EventAddTeamPlayerDtoResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.match.entry.AddMatchPlayerManager;
import com.ixvitro.basketball.net.team.AddTeamPlayerManager;

/**
 * 添加比赛队员的关联类
 * */
public class AddMatchPlayerModel extends BaseModel {

	public AddMatchPlayerModel(Activity a) {
		super(a);
	}
	/**
	 * 添加比赛队员
	 * */
	public void addPlayer(String matchId, String param) {
		// Only the match request sets isCurrent, so the common result handler reacts only after
		// addPlayer, and at most once per call.
		isCurrent = true;
		new AddMatchPlayerManager(matchId, param).sendZzyHttprequest();
	}

	public void onEventMainThread(EventCommonDataResult t) {
		if (isCurrent) {
			isCurrent = false;
			if (t.isSuccess()) {
				((AddMatchPlayerActivity) activity).notifyOK();
			} else {
				((AddMatchPlayerActivity) activity).notifyFail(t.getMsg());
			}
		}
	}
	/**
	 * 添加球队队员
	 * */
	public void addPlayer2(String teamId, String param) {
		// There is no isCurrent here, so the team handler reacts to every
		// EventAddTeamPlayerDtoResult and passes the returned data to notifyOK.
		new AddTeamPlayerManager(teamId,param).sendZzyHttprequest();
	}
	public void onEventMainThread(EventAddTeamPlayerDtoResult t) {
		if(t.isSuccess()) {
			((AddMatchPlayerActivity) activity).notifyOK(t.getData());
		}else{
			((AddMatchPlayerActivity) activity).notifyFail(t.getMsg());
		}
	}
}
