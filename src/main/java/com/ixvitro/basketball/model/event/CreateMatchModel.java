/*
 * Creates a match, and checks whether the user manages a given match. It reports to
 * CreateMatchActivity or DirectBroadcastingRoomActivity depending on the call.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.event.CreateMatchActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.data.dto.match.event.EventMatchReqDTO;
import com.ixvitro.basketball.data.event.match.event.EventIsMananger;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.match.event.CheckIsManager;
import com.ixvitro.basketball.net.match.event.CreateMatchManager;
import com.ixvitro.basketball.net.match.event.EventCreateMatchResult;

/**
 * 创建比赛的关联类
 * */
public class CreateMatchModel extends BaseModel {

	private boolean isDirect = false;
	
	public CreateMatchModel(Activity a,boolean isDirect) {
		super(a);
		this.isDirect = isDirect;
	}
	
	/**
	 * 创建比赛
	 * */
	public void createMatch(EventMatchReqDTO dto){
		new CreateMatchManager(dto).sendZzyHttprequest();
	}
	public void onEventMainThread(EventCreateMatchResult t) {
		// On success only the new match's id is handed to the activity.
		if (t.isSuccess()) {
			((CreateMatchActivity) activity).notifyOK(t.getData().getId());
		} else {
			((CreateMatchActivity) activity).notifyFail(t.getMsg());
		} 
		
	}
	/**
	 * 检查是否是该赛事的管理员
	 * */
	public void isManager(long matchId){
		new CheckIsManager(matchId).sendZzyHttprequest();
	}
	public void onEventMainThread(EventIsMananger t) {
		// There is no isCurrent guard. Manager-check results reach only a
		// DirectBroadcastingRoomActivity host and are dropped for any other host.
		if(activity instanceof DirectBroadcastingRoomActivity){
			((DirectBroadcastingRoomActivity)activity).notifyokCanCreate(t.getData());
		}
	}
}
