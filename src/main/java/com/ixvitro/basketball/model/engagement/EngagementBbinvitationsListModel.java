/*
 * Loads three paged engagement lists, one per tab: invitations received, created and joined. Each
 * list has its own request manager. The fragments are injected through setters, not created here.
 * A single handler receives all three kinds as EventBBInvitationSummaryDTOResult and routes each
 * one by its type to a fragment callback.
 */
package com.ixvitro.basketball.model.engagement;

import android.app.Activity;

import com.ixvitro.basketball.data.event.engagement.EventBBInvitationSummaryDTOResult;
import com.ixvitro.basketball.fragment.before.InviteCreateEngagementFragment;
import com.ixvitro.basketball.fragment.before.InviteJoinedEngagementFragment;
import com.ixvitro.basketball.fragment.before.InvitesEngagementListFragment;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.engagement.GetInviteCreateListManager;
import com.ixvitro.basketball.net.engagement.GetInviteEngagementManager;
import com.ixvitro.basketball.net.engagement.GetInviteJoinedManager;

/**
 * 约战列表
 */
public class EngagementBbinvitationsListModel extends BaseModel{

	private InvitesEngagementListFragment invitesEngagementListFragment;
    private InviteCreateEngagementFragment inviteCreateEngagementFragment;
    private InviteJoinedEngagementFragment joinedEngagementFragment;
    
	public EngagementBbinvitationsListModel(Activity activity) {
		super(activity);
	}
	
	/**
	 * None of the three getters returns anything. They only send the request, and the data reaches
	 * the fragments later through the handler.
	 */
	public void getInviteList(int pageNumber, int pageSize){
		new GetInviteEngagementManager(pageNumber, pageSize).sendZzyHttprequest();
	}
	
	public void getCreateList(int pageNumber, int pageSize){
		new GetInviteCreateListManager(pageNumber, pageSize).sendZzyHttprequest();
	}
	
	public void getJoinedList(int pageNumber, int pageSize){
		new GetInviteJoinedManager(pageNumber, pageSize).sendZzyHttprequest();
	}
	
	// type 1: invited list, 2: created list, 3: joined list
	public void onEventMainThread(EventBBInvitationSummaryDTOResult event) {
		
		// Types other than 1, 2 and 3 fall through every branch and are dropped. So the type 0 and
		// type 4 list results that other models handle with this same event class leave these
		// fragments untouched.
		if(event.getType()==1){
			if(event.isSuccess()){
				invitesEngagementListFragment.notifyDataListOK(event.getData());
				}else{
					invitesEngagementListFragment.notifyDataListFail("获取列表失败");
				}
		}else if(event.getType()==2){
			if(event.isSuccess()){
				inviteCreateEngagementFragment.notifyDataListOK(event.getData());
			}else{
				invitesEngagementListFragment.notifyDataListFail("获取列表失败");
			}
		}else if(event.getType()==3) {
			if(event.isSuccess()){
				joinedEngagementFragment.notifyDataListOK(event.getData());
			}else{
				joinedEngagementFragment.notifyDataListFail("获取列表失败");
			}
		}
	
    }

	public InvitesEngagementListFragment getInvitesEngagementListFragment() {
		return invitesEngagementListFragment;
	}

	/**
	 * Set this before the first event for its tab is delivered. The handler calls the fragment
	 * with no null check, so a missing one throws a NullPointerException.
	 */
	public void setInvitesEngagementListFragment(
			InvitesEngagementListFragment invitesEngagementListFragment) {
		this.invitesEngagementListFragment = invitesEngagementListFragment;
	}

	public InviteCreateEngagementFragment getInviteCreateEngagementFragment() {
		return inviteCreateEngagementFragment;
	}

	public void setInviteCreateEngagementFragment(
			InviteCreateEngagementFragment inviteCreateEngagementFragment) {
		this.inviteCreateEngagementFragment = inviteCreateEngagementFragment;
	}

	public InviteJoinedEngagementFragment getJoinedEngagementFragment() {
		return joinedEngagementFragment;
	}

	public void setJoinedEngagementFragment(
			InviteJoinedEngagementFragment joinedEngagementFragment) {
		this.joinedEngagementFragment = joinedEngagementFragment;
	}
	
	
}
