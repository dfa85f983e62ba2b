/*
 * Lists nearby teams and, for a single team, loads its detail and then every member page to work
 * out whether the current account belongs to the team and is its captain before reporting. The
 * flow runs getTeamDetail, then the detail result, then member page 1 of 20, then further pages
 * until hasNext is false, and finally GetTeamDetailSuccess. nearbyBBteam holds the detail across
 * these callbacks and teamsmemberList gathers the members. iscurrent gates only the detail and
 * member handlers.
 */
package com.ixvitro.basketball.model.nearby;

import android.app.Activity;
import android.util.Log;

import com.ixvitro.basketball.activity.nearby.NearbyTeamsActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.event.EventNearbyTeamsListResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamMemberDTOResult;
import com.ixvitro.basketball.net.nearby.NearbyTeamsManager;
import com.ixvitro.basketball.net.team.GetMemberListManager;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;

import java.util.ArrayList;
import java.util.List;

public class NearbyTeamsModel {
	private Activity nearbyTeamsActivity;
	private boolean iscurrent = false;
	private  BBTeamDTO nearbyBBteam;
	private List<BBTeamMemberDTO> teamsmemberList=new ArrayList<BBTeamMemberDTO>();
	public NearbyTeamsModel(NearbyTeamsActivity nearbyTeamsActivity) {
		this.nearbyTeamsActivity=nearbyTeamsActivity;
	}
	public void getTeamDetail(long teamId){
		iscurrent = true;
		Log.i("aaa", "球队ID："+teamId);
		new GetTeamDetailManager(teamId, 0).sendZzyHttprequest();
	}
	public void getTeamMemberList(long teamId, long updateTime, int pageNumber,
			int pageSize){
		iscurrent = true;
		new GetMemberListManager(teamId, updateTime, pageNumber, pageSize)
		.sendZzyHttprequest();
	}
	public void onEventMainThread(EventBBTeamDTODetailResult result) {
		if (iscurrent) {
			iscurrent = false;
			if (nearbyTeamsActivity instanceof NearbyTeamsActivity) {
				if (result.isSuccess()) {
					nearbyBBteam=result.getData();
					// Member loading starts at update time 0, page 1, 20 per page.
					getTeamMemberList(nearbyBBteam.getId(), 0,1, 20);
				} else {
					((NearbyTeamsActivity)nearbyTeamsActivity).GetTeamDetailFail(result.getData());
				}
			}
		}
	}
	public void onEventMainThread(EventBBTeamMemberDTOResult result) {
		if (iscurrent) {
			// Cleared before chaining, as for the detail. getTeamMemberList sets it again so the
			// next page is accepted.
			iscurrent = false;
			if (result.isSuccess()) {
				teamsmemberList.addAll(result.getData().getResults());
				if(result.getData().isHasNext()){
					// When a page reports more to come but holds no rows, the chain stops here and
					// the activity gets no callback.
					if(result.getData().getResults().size()>0){
				         getTeamMemberList(result.getTeamId(), result.getUpdateTime(), result.getPageNumber() + 1, 20);
					}
				}else{
					// Starts with exit true and captain false, then flips both for a matching
					// member. Members with userIds 5 and 9 and account 9 marked captain give exit
					// false and captain true.
					nearbyBBteam.setExit(true);
					nearbyBBteam.setCaptain(false);
					for(BBTeamMemberDTO bbteamDto:teamsmemberList){
						if(bbteamDto.getUserId()==GlobalData.curAccount.getId()){
							nearbyBBteam.setExit(false);
							nearbyBBteam.setCaptain(bbteamDto.getIsCaptain());
						}
					}
					// Cleared before reporting so the next team's load starts empty.
					teamsmemberList.clear();
					((NearbyTeamsActivity)nearbyTeamsActivity).GetTeamDetailSuccess(nearbyBBteam);
				}
			} else {
				((NearbyTeamsActivity)nearbyTeamsActivity).GetTeamDetailFail(null);
			}
		}
	}
	
	public void getNearbyTeamsList(int pageNumber,int pageSize,String teamName){
		NearbyTeamsManager manager=new NearbyTeamsManager(URLSetting.nearbyTeamsUrl,pageNumber, pageSize, teamName);
		manager.sendZzyHttprequest();
	}
	/**
	 * The list result is handled whether or not a detail load is in progress.
	 */
	public void onEventMainThread(EventNearbyTeamsListResult result) {
		if (result.isSuccess()) {
			((NearbyTeamsActivity)nearbyTeamsActivity).doGetListSuccess(result.getData());
		}else{
			((NearbyTeamsActivity)nearbyTeamsActivity).doGetListFail(result.getMsg());
		}
	}

	
}
