/*
 * Fetches the invitations list for a search DTO on behalf of an EngagementTeamFragment and passes
 * type 4 results to it. All other event types are ignored.
 */
package com.ixvitro.basketball.model.engagement;

import com.ixvitro.basketball.data.dto.engagement.EngagementListSearchdto;
import com.ixvitro.basketball.data.event.engagement.EventBBInvitationSummaryDTOResult;
import com.ixvitro.basketball.fragment.before.EngagementTeamFragment;
import com.ixvitro.basketball.net.engagement.GetInvitationsListManager;

/**
 * 约战列表
 */
public class EngagementTeamModel{

	private EngagementTeamFragment fragment;
	
	public EngagementTeamModel(EngagementTeamFragment fragment) {
		this.fragment = fragment;
	}
	
	public void getdataList(EngagementListSearchdto searchdto){
		new GetInvitationsListManager(searchdto).sendZzyHttprequest();
	}
public void onEventMainThread(EventBBInvitationSummaryDTOResult event) {
		
		if(event.getType()==4){
			if(event.isSuccess()){
				fragment.notifyOK(event.getData());
			}else{
				// The failure case shows a fixed message, not the event's own message.
				fragment.notifyFail("获取列表失败");
			}
		}
		
	
    }
	
}
