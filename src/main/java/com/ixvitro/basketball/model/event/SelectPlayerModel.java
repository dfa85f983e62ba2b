/*
 * Loads a match's players page by page through GetMatchPlayersManager and sends player-change
 * records through AddMatchRecordManager, with both results coming back to the onEventMainThread
 * handlers and then to a ChangePersonActivity. Pages build up in dataList until a result reports
 * no next page. Only then, and only for type 1, is the whole list handed over, and the list is
 * cleared. The isCurrent flag, set by getPlayersList and cleared once a result is handled, decides
 * whether a player-list result is taken at all.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.ixvitro.basketball.activity.match.entry.ChangePersonActivity;
import com.ixvitro.basketball.data.dto.EventMatchOperLogReqDTO;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;
import com.ixvitro.basketball.data.dto.match.event.RecordEventBaseResult;
import com.ixvitro.basketball.data.event.match.event.EventMatchMemberDTOListResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.match.entry.AddMatchRecordManager;
import com.ixvitro.basketball.net.match.entry.GetMatchPlayersManager;

import java.util.ArrayList;
import java.util.List;

public class SelectPlayerModel extends BaseModel{
	/**
	 * Holds the pages gathered so far for one fetch. It is cleared after the last page so the next
	 * fetch starts empty.
	 */
	private List<MatchMemberDTO> dataList = new ArrayList<MatchMemberDTO>();
	public SelectPlayerModel(Activity activity) {
		super(activity);
	}
	public void getPlayersList(long matchId,int pageNumber,int pageSize,int type){
		isCurrent = true;
		new GetMatchPlayersManager(matchId,pageNumber,pageSize,type).sendZzyHttprequest();
	}
	public void onEventMainThread(EventMatchMemberDTOListResult results){
		if (isCurrent) {
			if (results.isSuccess()) {
				dataList.addAll(results.getData().getResults());
				if(results.getData().getHasNext()){
					// Match, page size and type are read back from the result, so page 1 with
					// hasNext asks for page 2 with the same match, size and type.
					getPlayersList(results.getMatchId(), results.getPageNumber()+1, results.getPageSize(), results.getType());
				}else{
					if (results.getType()==1) {
						((ChangePersonActivity)activity).notifyGetPlayersOK(dataList);
					}
					dataList.clear();
				}
			}else{
				if (results.getType()==1) {
					((ChangePersonActivity)activity).notifyGetPlayersFail("获取列表失败");
				}
			}
			isCurrent =  false;
		}
		
	}
	/**
	 * Tagged "CHANGE_PLAYER", the same tag the record handler checks before acting.
	 */
	public void ChangePerson(long matchId,List<EventMatchOperLogReqDTO> dto){
		new AddMatchRecordManager(matchId, dto, "CHANGE_PLAYER").sendZzyHttprequest();
	}
	public void AddMatchRecord(long matchId,EventMatchOperLogReqDTO dto){
		new AddMatchRecordManager(matchId, dto, "CHANGE_PLAYER").sendZzyHttprequest();
	}
	public void onEventMainThread(RecordEventBaseResult results){
		// Results tagged for other record operations are ignored here.
		if (results.getModelflage().equals("CHANGE_PLAYER")) {
			if (results.isSuccess()) {
				((ChangePersonActivity)activity).notifyChangeOK();
			}else{
				((ChangePersonActivity)activity).notifyGetPlayersFail(results.getMsg());
				// For this code the failure message is shown first. After 800 ms the action is
				// broadcast so any receiver registered for it can finish, and then this activity
				// finishes.
				if (results.getCode()==9009) {
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							Intent intent = new Intent();
							intent.setAction("EntryMatchViewPagerManagerActivity.finish");
							activity.sendBroadcast(intent);
							activity.finish();
						}
					}, 800);
				}
			}
		}
	}


}
