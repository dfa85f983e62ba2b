/*
 * Creates an invitation from a request DTO and tells InviteEngagementPlayerActivity whether it
 * succeeded. The inherited isCurrent flag is set before sending and cleared by the first
 * EventCommonDataResult. This limits each request to one callback and drops common-result events
 * that arrive with nothing pending.
 */
package com.ixvitro.basketball.model.engagement;

import android.app.Activity;

import com.ixvitro.basketball.activity.engagement.InviteEngagementPlayerActivity;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationReqDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.engagement.CreateBbinvitationsManager;

public class InvitePlayerEngagementModel extends BaseModel{

	public InvitePlayerEngagementModel(Activity activity) {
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
				((InviteEngagementPlayerActivity)activity).notifyCreateOK();
				return;
			}else{
				((InviteEngagementPlayerActivity)activity).notifyCreateFail();
				return;
			}
		}
    }
}
