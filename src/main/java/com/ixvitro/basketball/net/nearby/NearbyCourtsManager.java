/*
 * Fetches a page of nearby courts, optionally filtered by name and by indoor or outdoor type. On
 * success it drops courts at a distance of 15000 or more, broadcasts whether another page exists,
 * and posts the remaining list on the default EventBus. isRefresh is carried into each posted
 * result.
 */
package com.ixvitro.basketball.net.nearby;

import android.content.Intent;

import com.ixvitro.basketball.activity.nearby.NearbyCourtsActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.NearbyCourtsDTO;
import com.ixvitro.basketball.data.event.EventNearbyCourtsListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.result.nearby.NearbyCourtsList;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**获取附近球场列表
 * 
 *
 */
public class NearbyCourtsManager extends AbsManager {
	private HashMap<String, String> params = new HashMap<>();
	private boolean isRefresh; 
	
	public NearbyCourtsManager(String url,int pageNumber,int pageSize,int type,String courtName,boolean isRefresh) {
		super(url);
		this.isRefresh = isRefresh;
		params.put("pageNumber", "" + pageNumber);
		params.put("pageSize", "" + pageSize);
		if(StringUtil.isNotEmpty(courtName)) {
			params.put("courtName", courtName);
		}
		// Type 1 maps to INDOOR and type 2 to OUTDOOR; any other value sends no type filter.
		if(type == 1) {
			
			params.put("type", "INDOOR");
		}
		if(type == 2) {
			params.put("type", "OUTDOOR");
		}
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, params, this);
	}

	
	@Override
	protected void onSendSuccess(String ack) {
		NearbyCourtsList result = JsonMapper.nonDefaultMapper().fromJson(ack,NearbyCourtsList.class);
		if(result.getCode() == 0) {
			Intent intent=new Intent();
			intent.setAction(NearbyCourtsActivity.actionName);
			List<NearbyCourtsDTO> results = null;
			if(result.getData() != null) {
				results = result.getData().getResults();
				intent.putExtra("hasNext", result.getData().getHasNext());
				// Removing an item shifts later items left, so i is stepped back to recheck the
				// same index; distances 500, 16000, 20000, 3000 leave only 500 and 3000.
				for(int i=0;i<results.size();i++) {
					if(results.get(i).getDistance() >= 15000){
						results.remove(i);
						i--;
					}
				}
			} else {
				// With no data the broadcast still goes out with hasNext false, and a null list is
				// posted.
				intent.putExtra("hasNext", false);
			}
			
			// The broadcast is sent before the EventBus post.
			GlobalData.globalContext.sendBroadcast(intent);
			EventBus.getDefault().post(new EventNearbyCourtsListResult(true,isRefresh,results));
		} else {
			EventBus.getDefault().post(new EventNearbyCourtsListResult(false,isRefresh,result.getMsg()));
		}
	}


	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(new EventNearbyCourtsListResult(false,isRefresh,reason));
	}

}
