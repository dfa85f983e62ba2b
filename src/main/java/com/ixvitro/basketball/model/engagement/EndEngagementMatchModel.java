/*
 * Posts an end-of-match request for an invitation and its team ids, then reports success or the
 * failure message to EndEngagementMatchActivity. No pending flag is kept; the handler filters
 * result events by their type instead.
 */
package com.ixvitro.basketball.model.engagement;

import android.app.Activity;

import com.ixvitro.basketball.activity.engagement.EndEngagementMatchActivity;
import com.ixvitro.basketball.data.event.EventEngagementDataResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.engagement.EndEngagementManager;

import java.util.List;

public class EndEngagementMatchModel extends BaseModel{

	public EndEngagementMatchModel(Activity activity) {
		super(activity);
	}
	
	public void postEndMatch(long invitationId,List<Long> teamIds){
		new EndEngagementManager(invitationId, teamIds).sendZzyHttprequest();
	}

	public void onEventMainThread(EventEngagementDataResult event) {
		// Events of any other type are ignored, so results of other requests that share
		// EventEngagementDataResult never reach this screen.
		if(event.getType() == 2){
			if(event.isSuccess()){
				((EndEngagementMatchActivity)activity).notifyEndOK();
			}else{
				((EndEngagementMatchActivity)activity).notifyEndFail(event.getMsg());
			}
		}
    }
}
