/*
 * Backs ChooseCreateMatchTeamActivity with four requests: team search, team detail, batch
 * summaries and the list of teams the user manages. Each is sent through a manager, and a handler
 * for its result type passes the data or error message to the activity. Some result types are
 * shared, so handlers check the flag value passed with the request or the isCurrent guard to tell
 * their own results apart.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.event.ChooseCreateMatchTeamActivity;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamSearchResult;
import com.ixvitro.basketball.data.event.team.EventBatchTeamSummaryDTOList;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.team.GetMyTeamsListManager;
import com.ixvitro.basketball.net.team.GetSearchTeamManager2;
import com.ixvitro.basketball.net.team.GetTeamBatchSummaryManager;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;

import java.util.List;

/**
 * 选择与创建比赛球队的关联类
 * */
public class ChooseCreateMatchTeamModel  extends BaseModel{

	public ChooseCreateMatchTeamModel(Activity a) {
		super(a);
	}

	/**
	 * 获取球队的简要信息
	 * */
	
	public void getBatchsummary(List<BBTeamDTO> teams){
		// The 1 passed here is the flag value the summary handler compares against.
		new GetTeamBatchSummaryManager(teams,1).sendZzyHttprequest();
	}
	public void onEventMainThread(EventBatchTeamSummaryDTOList t) {
		if (t.getFlag()!=1 || !t.isSuccess()) {
			((ChooseCreateMatchTeamActivity) activity).notifyFial(t.getMsg());
		}
	}
	/**
	 * 模糊查询球队
	 * @param name 查询球队名称
	 * @param cityCode 城市编码
	 * @param longitude 经度
	 * @param latitude  纬度
	 * */
	public void dosearch(String name,String cityCode,double longitude,double latitude,int page,int size){
		new GetSearchTeamManager2(name, cityCode, longitude, latitude, page, size).sendZzyHttprequest();
	}
	/**
	 * Search results and errors both go straight to the activity, with no isCurrent check.
	 */
	public void onEventMainThread(EventBBTeamSearchResult t) {
		if (t.isSuccess()) {
			((ChooseCreateMatchTeamActivity) activity).notifyOK(t.getData());
		} else {
			((ChooseCreateMatchTeamActivity) activity).notifyFial(t.getMsg());
		}
	}
	/**
	 * 获取球队的信息
	 * @param id 球队id
	 * */
	public void getTeamInfo(long id){
		isCurrent =true;
		new GetTeamDetailManager(id, 0).sendZzyHttprequest();
	}
	/**
	 * Notifies only when the host is ChooseCreateMatchTeamActivity. isCurrent is cleared either
	 * way, so later detail results are ignored until getTeamInfo is called again.
	 */
	public void onEventMainThread(EventBBTeamDTODetailResult t) {
		if (isCurrent) {
			if (activity instanceof ChooseCreateMatchTeamActivity) {
				if (t.isSuccess()) {
					((ChooseCreateMatchTeamActivity) activity).notifyOK(t.getData());
				} else {
					((ChooseCreateMatchTeamActivity) activity).notifyFial(t.getMsg());
				}
			}
			isCurrent = false;
		}
		
	}
	
	/**
	 * 获取我管理的球队
	 * @param pageNumber 页码
	 * @param pageSize 页大小
	 * */
	public void getManagerTeamList(int pageNumber,int pageSize){
		// The final 3 is the flag the BBTeamDTOResult handler matches; results with other flags
		// are skipped.
		new GetMyTeamsListManager(pageNumber,pageSize,1,3).sendZzyHttprequest();
	}

	public void onEventMainThread(BBTeamDTOResult t) {
		if (t.getFlag() == 3) {
			((ChooseCreateMatchTeamActivity) activity).notifyMyManager(t.getData(),t.getCode());
		}
	}
}
