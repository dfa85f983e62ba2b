/*
 * Fetches a page of nearby basketball teams, optionally filtered by team name, and posts an
 * EventNearbyTeamsListResult on the default EventBus.
 */
package com.ixvitro.basketball.net.nearby;

import com.ixvitro.basketball.data.event.EventNearbyTeamsListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.result.nearby.NearbyTeamsList;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**Bb获取附近篮球球队
 * 
 *
 */
public class NearbyTeamsManager extends AbsManager {
	private HashMap<String, String> params = new HashMap<>();
	
	
	public NearbyTeamsManager(String url,int pageNumber,int pageSize,String teamName) {
		super(url);
		// The paging values are stored as strings in a query map that is built once, in the
		// constructor.
		params.put("pageNumber", "" + pageNumber);
		params.put("pageSize", "" + pageSize);
		
		// An empty name leaves the filter out.
		if(StringUtil.isNotEmpty(teamName)) {
			params.put("teamName", teamName);
		}
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, params, this);
	}
	
	@Override
	protected void onSendSuccess(String ack) {
		NearbyTeamsList result = JsonMapper.nonDefaultMapper().fromJson(ack,NearbyTeamsList.class);
		if(result.getCode() == 0) {
			EventBus.getDefault().post(new EventNearbyTeamsListResult(true, result.getData(),result.getMsg()));
		} else {
			// Unlike the success branch, a nonzero code posts null data with the server's message.
			EventBus.getDefault().post(new EventNearbyTeamsListResult(false, null, result.getMsg()));
		}
	}


	@Override
	protected void onSendFailure(String reason) {
		// Network failure ignores the reason and posts the shared network-error message.
		EventBus.getDefault().post(new EventNearbyTeamsListResult(false,null,getNetErrorMsg()));
	}
	
	
}
