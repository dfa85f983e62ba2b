/*
 * Requests one page of a match's players with a GET and posts an EventMatchMemberDTOListResult on
 * the default EventBus. Besides the request parameters, the constructor keeps the match id, the
 * paging values and type. Every event, success or failure, echoes them back, so a subscriber can
 * match a reply to the request that produced it when several pages or types are in flight.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventMatchMemberDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetMatchPlayersManager extends AbsManager {
	private HashMap<String, String> params = new HashMap<String, String>();


	private long matchId;
	private int pageNumber;
	private int pageSize;
	/**
	 * Never sent to the server; it is only copied into the posted events.
	 */
	private int type;

	public GetMatchPlayersManager(long matchId, int pageNumber, int pageSize,int type) {
		super(URLSetting.eventmatchUrl+matchId+"/players");
		params.put("pageNumber", ""+pageNumber);
		params.put("pageSize", ""+pageSize);
		this.matchId=matchId;
		this.pageNumber=pageNumber;
		this.pageSize=pageSize;
		this.type=type;
	}
	
	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, params, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		MatchMemberDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack, MatchMemberDTOListResult.class);
		// Success needs a parsed reply with code 0. A non-zero code still forwards whatever data
		// was parsed, while a reply that cannot be parsed forwards null.
		if (result!=null&&result.getCode()==0) {
			EventBus.getDefault().post(new EventMatchMemberDTOListResult(true, result.getData(),matchId,pageNumber,pageSize,type));
		}else{
			EventBus.getDefault().post(new EventMatchMemberDTOListResult(false, result!=null?result.getData():null,matchId,pageNumber,pageSize,type));

		}
	}

	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(new EventMatchMemberDTOListResult(false, null,matchId,pageNumber,pageSize,type));
	}




}
