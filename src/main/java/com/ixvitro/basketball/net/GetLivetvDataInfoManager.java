/*
 * Requests the details of one live room with a GET to /livetv/getLiveRoom, passing the room, match
 * and event ids as parameters, and posts a LiveDetailDatainfoDTOResult on the default EventBus.
 * The parameter map is fixed in the constructor. A null parse and a failed call both end in a
 * posted result with code -1 and the message from getNetErrorMsg.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LiveDetailDatainfoDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetLivetvDataInfoManager extends AbsManager {

	private HashMap<String,String> params =  new HashMap<String,String>();

	public GetLivetvDataInfoManager(int liveType, long roomId, long liveroomMatchId, long matchId, long eventId) {
		super(URLSetting.BaseUrl + "/livetv/getLiveRoom");
		params.put("liveType",liveType+"");
		params.put("roomId",roomId+"");
		// roomMatchId is sent only when liveType is 1; with liveType 2, for example, the map holds
		// just liveType, roomId, matchId and eventId, and liveroomMatchId is not used.
		if(liveType==1){
			params.put("roomMatchId",liveroomMatchId+"");
		}
		params.put("matchId",matchId+"");
		params.put("eventId",eventId+"");
	}

	@Override
	protected void action() {
		StringUtil.printLog("lll","url="+url);
		StringUtil.printLog("lll","params="+params.toString());
		OkHttpUtil.getInstance().get(url,params,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		LiveDetailDatainfoDTOResult event = JsonMapper.nonDefaultMapper().fromJson(ack, LiveDetailDatainfoDTOResult.class);
		if (event!=null){
			EventBus.getDefault().post(event);
		}else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String m) {
		LiveDetailDatainfoDTOResult event = new LiveDetailDatainfoDTOResult();
		event.setCode(-1);
		event.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(event);
	}

}
