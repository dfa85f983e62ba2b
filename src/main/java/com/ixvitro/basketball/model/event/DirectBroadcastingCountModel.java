/*
 * Fetches match statistics for DirectBroadcastingCountFragment2. It holds the fragment directly
 * instead of an activity, and has no BaseModel guard.
 */
package com.ixvitro.basketball.model.event;

import com.ixvitro.basketball.activity.match.event.DirectBroadcastingCountFragment2;
import com.ixvitro.basketball.data.event.match.event.EventMatchStatisticsDTOResult;
import com.ixvitro.basketball.net.match.event.GetStatisticsTableManager;

//DirectBroadcastingCountFragment2的关联类
public class DirectBroadcastingCountModel{

	private DirectBroadcastingCountFragment2 fragment2;
	
	public DirectBroadcastingCountModel(DirectBroadcastingCountFragment2 f) {
		this.fragment2 = f;
	}
	
	/**
	 * 获取赛况统计
	 * */
	public void getStatistics(long matchId){
		new GetStatisticsTableManager(matchId).sendZzyHttprequest();
	}
	public void onEventMainThread(EventMatchStatisticsDTOResult t){
		// Failed results are dropped with no callback to the fragment.
		if (t.isSuccess()) {
			fragment2.notifyOK(t.getData());
		}
	}
}
