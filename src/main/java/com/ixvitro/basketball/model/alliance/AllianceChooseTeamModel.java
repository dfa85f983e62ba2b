/*
 * Drives the team-picking screen for an alliance: it loads a paged list of teams and sends add,
 * apply or exit requests for a set of team ids. Add, apply and exit share the inherited isCurrent
 * flag. Each of them sets it before sending, and the add and exit result handlers check it and
 * clear it; the team-list handler is not gated. Every outcome reaches AllianceChooseTeamActivity
 * through its notify methods.
 */
package com.ixvitro.basketball.model.alliance;

import android.app.Activity;

import com.ixvitro.basketball.activity.alliance.AllianceChooseTeamActivity;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.alliance.EventAddAllianceResult;
import com.ixvitro.basketball.data.event.alliance.EventBBTeamForAllianceListResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.alliance.AddAllianceAllMemberManager;
import com.ixvitro.basketball.net.alliance.ExitAllianceManager;
import com.ixvitro.basketball.net.alliance.GetGlobalTeamForAllianceManager;

import java.util.List;

public class AllianceChooseTeamModel extends BaseModel {
	
	public AllianceChooseTeamModel(Activity activity) {
		super(activity);
	}

	public void addAlliance(long allianceId,List<Long> allianceTeamIds){
		isCurrent = true;
		// Uses the two-argument AddAllianceAllMemberManager constructor. applyAlliance differs
		// only by passing true as a third argument, and both report through the same
		// EventAddAllianceResult handler.
		AddAllianceAllMemberManager manager = new AddAllianceAllMemberManager(allianceId, allianceTeamIds);
		manager.sendZzyHttprequest();
	}
	
	public void applyAlliance(long allianceId,List<Long> allianceTeamIds){
		isCurrent = true;
		AddAllianceAllMemberManager manager = new AddAllianceAllMemberManager(allianceId, allianceTeamIds, true);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventAddAllianceResult result){
		// Add and exit share one flag, so an add result arriving while only an exit is pending is
		// still handled, and it clears the flag for both.
		if(isCurrent){
			if(result.isSuccess()){
				((AllianceChooseTeamActivity)activity).notifyOKAdd();
			}else{
				((AllianceChooseTeamActivity)activity).notifyFail(result.getMsg());
			}
			isCurrent = false;
		}
	}

	public void exitAlliance(long allianceId, List<Long> allianceTeamIds) {
		isCurrent = true;
		ExitAllianceManager manager = new ExitAllianceManager(allianceId,allianceTeamIds);
		manager.sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventCommonDataResult result){
		if(isCurrent){
			if(result.isSuccess()){
				((AllianceChooseTeamActivity)activity).notifyOKExit();
			}else{
				((AllianceChooseTeamActivity)activity).notifyFail(result.getMsg());
			}
			isCurrent = false;
		}
	}
	
	public void getTeamList(long allianceId, String cityCode, String name,long updateTime,
			int pageNumber, int pageSize,List<Long> oldList){
		// oldList is handed to the manager unchanged; the manager decides how it affects the
		// result.
		GetGlobalTeamForAllianceManager manager = new GetGlobalTeamForAllianceManager(allianceId,cityCode,name, updateTime,pageNumber,pageSize,oldList);
		manager.sendZzyHttprequest();
	}
	
	/**
	 * Not gated by isCurrent, so every team-list result received is passed to the activity.
	 */
	public void onEventMainThread(EventBBTeamForAllianceListResult result){
		if(result.isSuccess()){
			((AllianceChooseTeamActivity)activity).notifyOK(result.getData());
		} else {
			((AllianceChooseTeamActivity)activity).notifyFail(result.getMsg());
		}
	}

}
