/*
 * Requests the invitations list for the engagement screen. A successful result goes to the
 * EngagementFragment, or to EngagementActivity when the model was built from an Activity. Each
 * constructor sets just one of the two targets. isCurrent is set on send and cleared by the next
 * result, so events nobody asked for are dropped.
 */
package com.ixvitro.basketball.model.engagement;

import android.app.Activity;

import com.ixvitro.basketball.activity.before.EngagementActivity;
import com.ixvitro.basketball.data.event.engagement.EventBBInvitationSummaryDTOResult;
import com.ixvitro.basketball.fragment.main.EngagementFragment;
import com.ixvitro.basketball.net.engagement.GetInviteEngagementManager;

public class EngagementFragmentModel {
	private Activity engagementBaseketball;
	private boolean isCurrent = false;
	private EngagementFragment engagementFragment;
	
	public EngagementFragmentModel(Activity engagementBaseketball){
		this.engagementBaseketball = engagementBaseketball;
	}

	public EngagementFragmentModel(EngagementFragment engagementFragment){
		this.engagementFragment = engagementFragment;
	}
	
	public void getInviteList(int pageNumber, int pageSize){
		isCurrent = true;
		new GetInviteEngagementManager(pageNumber, pageSize).sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventBBInvitationSummaryDTOResult event) {
		if(isCurrent){
			isCurrent = false;
			// A failure only clears the flag, with no callback to either target.
			if(event.isSuccess() && engagementFragment != null){
				engagementFragment.notifyOKInvite(event.getData());
				return;
			}
			if(event.isSuccess()){
				((EngagementActivity)engagementBaseketball).notifyOKInvite(event.getData());
			}
		}
	}
}
