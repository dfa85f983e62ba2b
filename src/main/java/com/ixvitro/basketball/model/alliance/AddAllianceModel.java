/*
 * Bridges the alliance-adding screen to two network requests: a paged alliance search and a
 * request to add teams to an alliance. Each public method builds a manager and sends it. The
 * onEventMainThread overload for the matching result type then casts the held activity to
 * AddAllianceActivity and reports success or failure.
 */
package com.ixvitro.basketball.model.alliance;

import android.app.Activity;

import com.ixvitro.basketball.activity.alliance.AddAllianceActivity;
import com.ixvitro.basketball.data.dto.alliance.AllianceSearchParameter;
import com.ixvitro.basketball.data.event.alliance.EventAddAllianceResult;
import com.ixvitro.basketball.data.event.alliance.EventAllianceSearchListResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.alliance.AddAllianceAllMemberManager;
import com.ixvitro.basketball.net.alliance.SearchAllianceManager;

import java.util.List;

public class AddAllianceModel extends BaseModel {
	
	public AddAllianceModel(Activity activity) {
		super(activity);
	}

	/**
	 * No result is returned here; it arrives later in the search-result handler below.
	 */
	public void doSearch(AllianceSearchParameter parameter,long updateTime,int pageNumber,int pageSize){
		SearchAllianceManager manager = new SearchAllianceManager(parameter,updateTime, pageNumber, pageSize);
		manager.sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventAllianceSearchListResult result){
		// On failure both notifyFail overloads are called, the no-argument one first and then the
		// one carrying the server message.
		if(result.isSuccess()){
			((AddAllianceActivity)activity).notifyOK(result.getData());
		} else {
			((AddAllianceActivity)activity).notifyFail();
			((AddAllianceActivity)activity).notifyFail(result.getMsg());
		}
	}
	
	public void addAlliance(long allianceId,List<Long> allianceTeamIds){
		// Sets the inherited isCurrent flag, so the add-result handler acts on a result only while
		// this request is pending.
		isCurrent = true;
		AddAllianceAllMemberManager manager = new AddAllianceAllMemberManager(allianceId, allianceTeamIds, true);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventAddAllianceResult result){
		if(isCurrent){
			if(result.isSuccess()){
				((AddAllianceActivity)activity).notifyOKAdd();
			}else{
				((AddAllianceActivity)activity).notifyFail(result.getMsg());
			}
			// Clearing the flag after one result means a later EventAddAllianceResult with no new
			// request is ignored.
			isCurrent = false;
		}
	}
}
