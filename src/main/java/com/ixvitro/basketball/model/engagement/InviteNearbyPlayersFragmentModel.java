/*
 * Pages through nearby players for InviteNearbyPlayersFragment. Each result list, or a fixed
 * failure message, is passed to that fragment.
 */
package com.ixvitro.basketball.model.engagement;

import com.ixvitro.basketball.data.event.EventNearbyUserListResult;
import com.ixvitro.basketball.fragment.before.InviteNearbyPlayersFragment;
import com.ixvitro.basketball.net.NearbyPersonManager;

public class InviteNearbyPlayersFragmentModel {
	private InviteNearbyPlayersFragment fragment;
	private boolean isCurrent = false;
	
	public InviteNearbyPlayersFragmentModel(InviteNearbyPlayersFragment inviteNearbyPlayersFragment){
		this.fragment = inviteNearbyPlayersFragment;
	}
	
	public void refreshNearbyUserList(int pageNumber, int pageSize ,int type) {
		new NearbyPersonManager(pageNumber, pageSize,type).sendZzyHttprequest();
	}
	
	/**
	 * No pending flag is checked here. Every EventNearbyUserListResult delivered to this model is
	 * forwarded, including results of requests it did not send.
	 */
	public void onEventMainThread(EventNearbyUserListResult event) {
		
		if(event.isSuccess()){
			fragment.notifyOkList(event.getData());
		}else{
			fragment.notifyFailList("获取列表失败");
		}
	}
	
}
