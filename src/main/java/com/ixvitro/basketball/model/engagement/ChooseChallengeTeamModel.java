/*
 * Sends two requests for ChooseChallengeTeamActivity: a batch summary of the given teams, and a
 * challenge that pairs one team with an invitation. Each result event is then passed back to that
 * activity. The inherited isCurrent flag is set before each send and cleared by the handler that
 * matches it. A result that arrives while no request from this model is pending is therefore
 * ignored.
 */
package com.ixvitro.basketball.model.engagement;

import android.app.Activity;

import com.ixvitro.basketball.activity.engagement.ChooseChallengeTeamActivity;
import com.ixvitro.basketball.data.event.EventEngagementDataResult;
import com.ixvitro.basketball.data.event.team.EventBatchTeamSummaryDTOList;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.engagement.ChallengeEngagementManager;
import com.ixvitro.basketball.net.team.GetTeamBatchSummaryManager;

import java.util.List;

public class ChooseChallengeTeamModel extends BaseModel{

	public ChooseChallengeTeamModel(Activity activity) {
		super(activity);
	}

	public void getTeamSummaryList(List<Long> ids){
		isCurrent = true;
		new GetTeamBatchSummaryManager(ids).sendZzyHttprequest();
	}
	
	/**
	 * The flag is cleared only after the activity has been notified, on success or failure alike,
	 * so each summary request gives at most one callback.
	 */
	public void onEventMainThread(EventBatchTeamSummaryDTOList event) {
		if(isCurrent){
			if(event.isSuccess()){
				((ChooseChallengeTeamActivity)activity).notifyOKsummary(event.getData());
			}else{
				((ChooseChallengeTeamActivity)activity).notifyFail(event.getMsg());
			}
			isCurrent = false;
		}
    }
	
	public void postChallenge(long invitationId,long teamId){
		isCurrent = true;
		new ChallengeEngagementManager(invitationId, teamId).sendZzyHttprequest();
	}
	
	/**
	 * Only success reaches the activity. A failed challenge just clears the flag and shows
	 * nothing.
	 */
	public void onEventMainThread(EventEngagementDataResult event) {
		if(isCurrent){
			isCurrent = false;
			if(event.isSuccess()){
				((ChooseChallengeTeamActivity)activity).notifyChallengeOK("挑战成功");
			}
		}
    }
}
