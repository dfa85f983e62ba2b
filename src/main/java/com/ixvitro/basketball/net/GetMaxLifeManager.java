/*
 * Posts year, event and user ids to maxlifeURL and reports the reply as one of two events, chosen
 * by techtype. With no techtype the reply is read as a PlayerMaxLifeDTOResult and wrapped in an
 * EventPlayerMaxLifeDTOResult. With one, it is read as a SingleScoreSortDTOResult and wrapped in
 * an EventSingleScoreSortDTOResult tagged 2. Success and failure use the same techtype test, so
 * one request yields one event type.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.PlayerMaxLifeDTOResult;
import com.ixvitro.basketball.data.dto.SingleScoreSortDTOResult;
import com.ixvitro.basketball.data.event.EventPlayerMaxLifeDTOResult;
import com.ixvitro.basketball.data.event.EventSingleScoreSortDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetMaxLifeManager extends AbsManager {

	/**
	 * Filled in action rather than in the constructor, from the fields below.
	 */
	private HashMap<String,String> params =  new HashMap<String,String>();
	private int year;
    private long eventId;
    private long userId;
    private String techtype;
	public GetMaxLifeManager(int year, long eventId, long userId, String techtype) {
		super(URLSetting.maxlifeURL);
		this.year=year;
		this.eventId=eventId;
		this.userId=userId;
		this.techtype=techtype;
	}

	@Override
	protected void action() {
		params.put("year",year+"");
		params.put("eventId",eventId+"");
		params.put("userId",userId+"");
		// techtype is sent only when non-empty; the same test later decides how the reply is
		// parsed.
		if(StringUtil.isNotEmpty(techtype)){
			params.put("techtype",techtype);
		}
		OkHttpUtil.getInstance().post(url,params,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		if(StringUtil.isEmpty(techtype)){
			PlayerMaxLifeDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,PlayerMaxLifeDTOResult.class);
			// Only code 0 counts as success; a null parse or any other code posts a failed event
			// with no data.
			if (result!=null&&result.getCode()==0){
				EventBus.getDefault().post(new EventPlayerMaxLifeDTOResult(true,result.getData()));
			}else {
				EventBus.getDefault().post(new EventPlayerMaxLifeDTOResult(false,null));
			}
			
		}else{
			SingleScoreSortDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,SingleScoreSortDTOResult.class);
			if (result!=null&&result.getCode()==0){
				// The 2 marks this manager as the source; GetPlayerLifeManager posts the same
				// event type with 1.
				EventBus.getDefault().post(new EventSingleScoreSortDTOResult(true,result.getData(),2));
			}else {
				EventBus.getDefault().post(new EventSingleScoreSortDTOResult(false,null,2));
			}
		}
	}

	@Override
	protected void onSendFailure(String m) {
		if(StringUtil.isEmpty(techtype)){
		EventBus.getDefault().post(new EventPlayerMaxLifeDTOResult(false,null));
		}else{
	    EventBus.getDefault().post(new EventSingleScoreSortDTOResult(false,null,2));
		}
	}

}
