/*
 * Loads nearby users from URLSetting.nearbyuserUrl, either as a refresh or as a load-more. The
 * flag given to the manager comes back on the result and picks which NearbyUserActivity callback
 * receives the users or the failure.
 */
package com.ixvitro.basketball.model.nearby;

import com.ixvitro.basketball.activity.nearby.NearbyUserActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.event.EventNearbyUserListResult;
import com.ixvitro.basketball.net.nearby.NearbyUserManager;

public class NearbyUserModel {
	private NearbyUserActivity nearbyUserActivity;
	public NearbyUserModel(NearbyUserActivity nearbyUserActivity){
		this.nearbyUserActivity=nearbyUserActivity;
	}

	public void onEventMainThread(EventNearbyUserListResult result){
		if(result.isSuccess()){
			doOnSuccess(result);
			
		}else{
			doOnFail(result);
		}
	}

	private void doOnSuccess(EventNearbyUserListResult result) {
		
       if(result.getIsRefresh()){
    	   nearbyUserActivity.doOnRefreshListSuccess(result.getNearbyUserDTO());
       }else{
    	   nearbyUserActivity.doOnLoadMoreListSuccess(result.getNearbyUserDTO());
       }
	}
	private void doOnFail(EventNearbyUserListResult result){
		if(result.getIsRefresh()){
			// A refresh failure with exactly this location message gets code 2, and any other
			// message gets code 1. Load-more failures pass only the message.
			if(result.getMsg().equals("请开启定位在试")){
				nearbyUserActivity.doOnRefreshListFail(result.getMsg(),2);
		    }else{
			nearbyUserActivity.doOnRefreshListFail(result.getMsg(),1);
		    }
		}else{
		nearbyUserActivity.doOnLoadMoreListFail(result.getMsg());
		}
	}

	public void refreshNearbyUserList(int pageNumber,int pageSize,int type){
		// true marks a refresh, so the result goes to the refresh callbacks.
		NearbyUserManager manager=new NearbyUserManager(URLSetting.nearbyuserUrl, pageNumber, pageSize, type,  true);
		manager.sendZzyHttprequest();
	}
	public void loadMoreNearbyUserlList(int pageNumber, int pageSize, int type) {
		// false routes the result to the load-more callbacks.
		NearbyUserManager manager=new NearbyUserManager(URLSetting.nearbyuserUrl, pageNumber, pageSize, type,  false);
		manager.sendZzyHttprequest();
	}
}
