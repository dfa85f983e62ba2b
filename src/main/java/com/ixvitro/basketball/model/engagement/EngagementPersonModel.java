/*
 * Fetches the engagement invitations list for a search DTO. Success or failure goes to whichever
 * single target a constructor set: an EngagementFragment, an EngagementPersonFragment or an
 * activity. The handler checks the two fragments in that order and only then falls back to casting
 * the activity.
 */
package com.ixvitro.basketball.model.engagement;

import android.app.Activity;

import com.ixvitro.basketball.activity.before.EngagementActivity;
import com.ixvitro.basketball.data.dto.engagement.EngagementListSearchdto;
import com.ixvitro.basketball.data.event.engagement.EventBBInvitationSummaryDTOResult;
import com.ixvitro.basketball.fragment.before.EngagementPersonFragment;
import com.ixvitro.basketball.fragment.main.EngagementFragment;
import com.ixvitro.basketball.net.engagement.GetInvitationsListManager;

/**
 * 约战列表
 */
public class EngagementPersonModel{

	private Activity fragment;
	private EngagementFragment engagementFragment;
	private EngagementPersonFragment personFragment;
	
	public EngagementPersonModel(Activity fragment) {
		this.fragment = fragment;
	}

	public EngagementPersonModel(EngagementFragment engagementFragment) {
		this.engagementFragment = engagementFragment;
	}

	public EngagementPersonModel(EngagementPersonFragment personFragment) {
		this.personFragment = personFragment;
	}
	
	/**
	 * The DTO goes unchanged to GetInvitationsListManager. Nothing is returned, and the list
	 * arrives later through the handler.
	 */
	public void getdataList(EngagementListSearchdto inviteuserno){
		new GetInvitationsListManager(inviteuserno).sendZzyHttprequest();
	}
	
	
	/**
	 * Types 0 and 4 are handled with no pending flag. EngagementTeamModel also reacts to type 4,
	 * so if both are subscribed, both handle it. Without a fragment, the activity must be an
	 * EngagementActivity.
	 */
	public void onEventMainThread(EventBBInvitationSummaryDTOResult event) {
		if(event.getType() == 0 || event.getType() == 4){
			if(engagementFragment != null){
				if(event.isSuccess()){
					engagementFragment.notifyOK(event.getData());
				}else{
					engagementFragment.notifyFail(event.getMsg());
				}
				return;
			}
			// This branch is reached only when no EngagementFragment was set. With these
			// constructors, that means the model was built from an EngagementPersonFragment.
			if(personFragment != null){
				if(event.isSuccess()){
					personFragment.notifyOK(event.getData());
				}else{
					personFragment.notifyFail(event.getMsg());
				}
				return;
			}
			if(event.isSuccess()){
				((EngagementActivity)fragment).notifyOK(event.getData());
			}else{
				((EngagementActivity)fragment).notifyFail(event.getMsg());
			}
		}
    }

	
	
	
}
