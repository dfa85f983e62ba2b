/*
 * Loads nearby courts from URLSetting.nearbyCourtsUrl, either as a refresh or as a load-more. The
 * flag given to the manager comes back on the result and picks which NearbyCourtsActivity callback
 * receives the courts or the failure.
 */
package com.ixvitro.basketball.model.nearby;

import com.ixvitro.basketball.activity.nearby.NearbyCourtsActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.event.EventNearbyCourtsListResult;
import com.ixvitro.basketball.net.nearby.NearbyCourtsManager;

public class NearbyCourtsModel {
	private NearbyCourtsActivity nearbycourtsActivity;
	public NearbyCourtsModel(NearbyCourtsActivity nearbycourtsActivity){
		this.nearbycourtsActivity=nearbycourtsActivity;
	}

	public void onEventMainThread(EventNearbyCourtsListResult result){
		if(result.isSuccess()){
			doOnSuccess(result);
			
		}else{
			doOnFail(result);
		}
	}

	private void doOnSuccess(EventNearbyCourtsListResult result) {
		
       if(result.getIsRefresh()){
    	   nearbycourtsActivity.doOnRefreshListSuccess(result.getNearbyCourtsDTO());
       }else{
    	   nearbycourtsActivity.doOnLoadMoreListSuccess(result.getNearbyCourtsDTO());
       }
	}
	private void doOnFail(EventNearbyCourtsListResult result){
		if(result.getIsRefresh()){
			// A refresh failure whose message is exactly this location text gets code 2, and any
			// other message gets code 1. Load-more failures pass only the message.
			if(result.getMsg().equals("请开启定位在试")){
				nearbycourtsActivity.doOnRefreshListFail(result.getMsg(),2);
		    }else{
			nearbycourtsActivity.doOnRefreshListFail(result.getMsg(),1);
		    }
		}else{
		nearbycourtsActivity.doOnLoadMoreListFail(result.getMsg());
		}
	}

	public void refreshNearbyCourtsList(int pageNumber,int pageSize,int type,String courtName){
		// true marks this as a refresh, so the result goes to the refresh callbacks.
		NearbyCourtsManager manager=new NearbyCourtsManager(URLSetting.nearbyCourtsUrl, pageNumber, pageSize, type, courtName, true);
		manager.sendZzyHttprequest();
	}
	public void loadMoreNearbyCourtslList(int pageNumber, int pageSize, int type, String courtName) {
		// false routes the result to the load-more callbacks.
		NearbyCourtsManager manager=new NearbyCourtsManager(URLSetting.nearbyCourtsUrl, pageNumber, pageSize, type, courtName, false);
		manager.sendZzyHttprequest();
	}
		
	
}
