/*
 * Requests one page of nearby teams with a GET to nearbyTeamsUrl and wraps the outcome in an
 * EventNearbyTeamsListResult on the default EventBus. The flag is true only when the parsed code
 * is 0, and the server's data and msg are passed on in both cases. A failed call carries null data
 * and the message from getNetErrorMsg.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.event.EventNearbyTeamsListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.result.nearby.NearbyTeamsList;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetNearbyTeamsManager extends AbsManager {

	private HashMap<String,String> params =  new HashMap<String,String>();

	public GetNearbyTeamsManager(int pageNumber, int pageSize) {
		super(URLSetting.nearbyTeamsUrl);
		// Page values are stored as strings, e.g. pageNumber 1 and pageSize 20 become "1" and
		// "20".
		params.put("pageNumber",pageNumber+"");
		params.put("pageSize",pageSize+"");
	}

	@Override
	protected void action() {

		OkHttpUtil.getInstance().get(url,params,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		NearbyTeamsList nearbyResult = JsonMapper.nonDefaultMapper().fromJson(ack,NearbyTeamsList.class);
		if(nearbyResult.getCode() == 0){
			EventBus.getDefault().post(new EventNearbyTeamsListResult(true,nearbyResult.getData(),nearbyResult.getMsg()));
		}else{
			EventBus.getDefault().post(new EventNearbyTeamsListResult(false,nearbyResult.getData(),nearbyResult.getMsg()));
		}
	}

	@Override
	protected void onSendFailure(String m) {
		EventBus.getDefault().post(new EventNearbyTeamsListResult(false,null,getNetErrorMsg()));
	}

}
