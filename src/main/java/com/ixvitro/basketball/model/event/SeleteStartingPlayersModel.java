/*
 * Sends a match's starting host and guest player ids, loads the match players page by page, and
 * submits play-number changes, passing each result to the activity that owns the model. Player
 * pages build up in dataList until no next page remains. Then, for type 2, the full list goes to
 * SeleteStartingPlayersActivity and the list is cleared. No isCurrent gate is used here, so every
 * player-list result this subscriber receives is handled.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.entry.ChangePersonActivity;
import com.ixvitro.basketball.activity.match.entry.SeleteStartingPlayersActivity;
import com.ixvitro.basketball.data.dto.BatchPlaynoDto;
import com.ixvitro.basketball.data.dto.match.entry.ModifyMemberPlaynoResult;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;
import com.ixvitro.basketball.data.event.match.entry.EventCommonEntryDataResult;
import com.ixvitro.basketball.data.event.match.event.EventMatchMemberDTOListResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.match.entry.GetMatchPlayersManager;
import com.ixvitro.basketball.net.match.entry.MatchSetFirstManager;
import com.ixvitro.basketball.net.match.entry.ModifyMemberPlaynoManager;

import java.util.ArrayList;
import java.util.List;

public class SeleteStartingPlayersModel extends BaseModel {
	private List<MatchMemberDTO> dataList = new ArrayList<MatchMemberDTO>();

	public SeleteStartingPlayersModel(Activity activity) {
		super(activity);
	}

	public void setFirst(long matchId,List<Long> hostPlayerIds,List<Long> guestPlayerIds) {
		new MatchSetFirstManager(matchId,hostPlayerIds, guestPlayerIds).sendZzyHttprequest();

	}

	/**
	 * Type 0 is the set-first result and is the only type reported on success or failure. A
	 * successful type 2 result does nothing, and other types are ignored.
	 */
	public void onEventMainThread(EventCommonEntryDataResult results) {
		if (results.isSuccess()) {
			if (results.getType() == 0) {
				((SeleteStartingPlayersActivity) activity).notifySetFirstOK();
			}else if (results.getType() == 2) {

			}
		} else {
			if (results.getType() == 0) {
				((SeleteStartingPlayersActivity) activity).doOnFail(results.getMsg());
			}
		}
	}
	
	public void getPlayersList(long matchId,int pageNumber,int pageSize,int type){
		new GetMatchPlayersManager(matchId,pageNumber,pageSize,type).sendZzyHttprequest();
	}
	public void onEventMainThread(EventMatchMemberDTOListResult results){
		// Failed pages are dropped with no callback, and dataList keeps whatever was gathered
		// before.
		if (results.isSuccess()) {
			dataList.addAll(results.getData().getResults());
			if(results.getData().getHasNext()){
				// Continues with the next page number, reusing the match, page size and type
				// carried on the result.
				getPlayersList(results.getMatchId(), results.getPageNumber()+1, results.getPageSize(), results.getType());
			}else{
				if (results.getType()==2) {
					((SeleteStartingPlayersActivity)activity).notifyGetPlayersOK(dataList);
				}
				dataList.clear();
			}
		}
	}
	
	public void updatePlayNo(long matchId,List<BatchPlaynoDto> playnoList){
		new ModifyMemberPlaynoManager(matchId, playnoList).sendZzyHttprequest();
	}
	/**
	 * The result goes to whichever of the two activity classes hosts this model. Any other host
	 * drops it.
	 */
	public void onEventMainThread(ModifyMemberPlaynoResult results){
		if (activity instanceof ChangePersonActivity) {
			((ChangePersonActivity)activity).notifyUpdataPlayNoCallBack(results);
		}else if (activity instanceof SeleteStartingPlayersActivity) {
			((SeleteStartingPlayersActivity)activity).notifyUpdataPlayNoCallBack(results);
		}
		
	}
}
