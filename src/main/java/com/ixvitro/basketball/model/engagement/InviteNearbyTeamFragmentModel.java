/*
 * Pages the nearby-teams list, fetches one team's detail, and then walks that team's member pages
 * to learn whether the current user belongs to it and is its captain. nearbyBBteam is filled by
 * the detail result and later gets the membership flags. The detail and member requests share the
 * iscurrent flag.
 */
package com.ixvitro.basketball.model.engagement;

import android.util.Log;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.event.EventNearbyTeamsListResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamMemberDTOResult;
import com.ixvitro.basketball.fragment.before.InviteNearbyTeamFragment;
import com.ixvitro.basketball.net.GetNearbyTeamsManager;
import com.ixvitro.basketball.net.team.GetMemberListManager;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 约战——球队
 * 周边球队列表
 */
public class InviteNearbyTeamFragmentModel {
	private InviteNearbyTeamFragment fragment;
	private boolean iscurrent = false;
	/**
	 * Starts as an empty BBTeamDTO, so the member handler can set flags on it even before any
	 * detail result is stored.
	 */
	private BBTeamDTO nearbyBBteam;
	/**
	 * Holds member pages across the chained requests until the last page arrives.
	 */
	private List<BBTeamMemberDTO> teamsmemberList = new ArrayList<BBTeamMemberDTO>();
			
	public InviteNearbyTeamFragmentModel(InviteNearbyTeamFragment inviteNearbyTeamFragment){
		this.fragment = inviteNearbyTeamFragment;
		nearbyBBteam = new BBTeamDTO();
	} 
	
	public void getNearbyTeamList(int pageNumber, int pageSize){
		new GetNearbyTeamsManager(pageNumber, pageSize).sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventNearbyTeamsListResult event) {
		if(event.isSuccess()){
			fragment.notifyOkList(event.getData());
		}else{
			fragment.notifyFailList("获取列表失败");
		}
	}
	
	
	public void getTeamDetail(long teamId) {
		iscurrent = true;
		Log.i("aaa", "球队ID："+teamId);
		new GetTeamDetailManager(teamId, 0).sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventBBTeamDTODetailResult result) {
		if(iscurrent){
			if(result.isSuccess()){
				nearbyBBteam = result.getData();
				fragment.GetTeamDetailSuccess(nearbyBBteam);
				
			}else{
				fragment.notifyFailList("获取列表失败");
			}
			iscurrent = false;
		}
	}
	
	public void getTeamMemberList(long teamId, long updateTime, int pageNumber, int pageSize){
		iscurrent = true;
		new GetMemberListManager(teamId, updateTime, pageNumber, pageSize).sendZzyHttprequest();
	}
	
	// Collects all member pages, then marks whether the current user belongs to the team and is its captain
	public void onEventMainThread(EventBBTeamMemberDTOResult event) {
		if(iscurrent){	
			// The flag is cleared before the next page is requested, and that request sets it
			// again. So the chain keeps going only while pages keep arriving.
			iscurrent = false;
			if(event.isSuccess()){
				teamsmemberList.addAll(event.getData().getResults());
				// For example, page 1 with 20 members and hasNext true requests page 2 with size
				// 20. A page with hasNext true but no results ends the chain without notifying the
				// fragment.
				if(event.getData().isHasNext()){
					if(event.getData().getResults().size()>0){
						getTeamMemberList(event.getTeamId(), event.getUpdateTime(), event.getPageNumber()+1, 20);
					}
				}else{
					// The defaults are exit true and captain false. A member whose user id equals
					// the current account's id sets exit to false and copies that member's captain
					// flag.
					nearbyBBteam.setExit(true);
					nearbyBBteam.setCaptain(false);
					for (BBTeamMemberDTO teammember : teamsmemberList) {
						if(teammember.getUserId()==GlobalData.curAccount.getId()){
							nearbyBBteam.setExit(false);
							nearbyBBteam.setCaptain(teammember.getIsCaptain());
						}
					}
					// Emptying the list lets the next team's lookup start without earlier members.
					teamsmemberList.clear();
					fragment.GetTeamDetailSuccess(nearbyBBteam);
				}
			}else{
				fragment.GetTeamDetailFail(null);
			}
		}
	}
	
}
