/*
 * Creates an invitation from a request DTO and tells InviteEngagementTeamActivity whether creation
 * succeeded. The inherited isCurrent flag is set before the send and cleared by the first
 * EventCommonDataResult. So each request gets a single callback, and common-result events that
 * arrive with nothing pending are ignored.
 */
package com.ixvitro.basketball.model.engagement;

import android.app.Activity;

import com.ixvitro.basketball.activity.engagement.InviteEngagementTeamActivity;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationReqDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.engagement.CreateBbinvitationsManager;

public class InviteEngagementTeamModel extends BaseModel{

	public InviteEngagementTeamModel(Activity activity) {
		super(activity);
	}
	
	public void createBbinvitations(BBInvitationReqDTO dto){
		isCurrent = true;
		new CreateBbinvitationsManager(dto).sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventCommonDataResult event) {
		if(isCurrent){
			isCurrent = false;
			if(event.isSuccess()){
				((InviteEngagementTeamActivity)activity).notifyCreateOK();
				return;
			}else{
				((InviteEngagementTeamActivity)activity).notifyCreateFail();
				return;
			}
		}
    }
}
