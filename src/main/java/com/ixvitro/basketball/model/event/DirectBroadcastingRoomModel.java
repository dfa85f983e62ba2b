/*
 * Serves DirectBroadcastingRoomActivity by loading match details, toggling follow, entering a
 * match, and reacting to pushed messages. A score-change message triggers a reload of the details.
 * Match info requests carry a tag string that the handler compares, so match info fetched with
 * another tag is ignored here.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.data.dto.chat.ChatMessageDTO;
import com.ixvitro.basketball.data.dto.chat.MessageDTO;
import com.ixvitro.basketball.data.dto.match.entry.EnterEntryMatchResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult1;
import com.ixvitro.basketball.data.event.EventMatchOperInfoResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.match.entry.EnterEntryMatchMatchManager;
import com.ixvitro.basketball.net.match.entry.GetMatchInfoManager;
import com.ixvitro.basketball.net.match.event.IsFavoriteMatchManager;
import com.ixvitro.basketball.util.JsonMapper;

//DirectBroadcastingRoomActivity的关联类
public class DirectBroadcastingRoomModel extends BaseModel {

	public DirectBroadcastingRoomModel(Activity a) {
		super(a);
	}
	
	//获取比赛的详情
	public void getMatchDetail(long matchId){
		// The tag must equal the string checked in the handler below; changing one without the
		// other stops this callback.
		new GetMatchInfoManager(matchId, "DirectBroadcastingRoomModel").sendZzyHttprequest();
	}
	public void onEventMainThread(EventMatchOperInfoResult t){
		if(t.getModelflage().equals("DirectBroadcastingRoomModel")){
			if(t.isSuccess()){
				((DirectBroadcastingRoomActivity)activity).notifyOK(t.getMatchOperInfo());
		}else{
			((DirectBroadcastingRoomActivity)activity).notifyFail(t.getMsg());
		}
		}
	}
	/**
	 * 关注赛事
	 * */
	public void isFavorire(long id,boolean isFavorite){
		// isCurrent keeps the shared result handler from reacting to results of requests not
		// started here.
		isCurrent = true;
		new IsFavoriteMatchManager(id, isFavorite).sendZzyHttprequest();
	}
	public void onEventMainThread(EventCommonDataResult1 t){
		if (isCurrent) {
			if (t.isSuccess()) {
				((DirectBroadcastingRoomActivity)activity).notifyFavoriteOK();
			}else{
				((DirectBroadcastingRoomActivity)activity).notifyFail(t.getMsg());
			}
			isCurrent = false;
		}
	}

	//进入比赛 报名比赛
	public void enterMatch(long id){
		new EnterEntryMatchMatchManager(id).sendZzyHttprequest();
	}
	public void onEventMainThread(EnterEntryMatchResult t){
		// Code 0 counts as success; any other code passes the message to notifyEntryMatchFail.
		if(t.getCode()==0){
			((DirectBroadcastingRoomActivity)activity).notifyEntryMatchOK();
		}else{
			((DirectBroadcastingRoomActivity)activity).notifyEntryMatchFail(t.getMsg());
		}
	}
	
	public void onEventMainThread(MessageDTO messageDTO) {
		// The body is parsed as JSON before the operation is checked, so every MessageDTO received
		// is parsed.
		ChatMessageDTO chatMessageDTO=JsonMapper.nonDefaultMapper().fromJson(messageDTO.getBody(), ChatMessageDTO.class);
		// Only operation 20 messages of type 3 act on the room. They refetch the match detail by
		// the match id in the message, and notify the activity at once, before the refetched
		// detail arrives.
		if(messageDTO.getOperation()==20){
			switch (chatMessageDTO.getType()) {
			case 3:
				getMatchDetail(chatMessageDTO.getData().getMatchId());
				((DirectBroadcastingRoomActivity)activity).notifyGetScoreOK();
				break;
			default:
				break;
			}
			
			
		}
	}
}
