/*
 * Fetches a page of nearby players of a given type. On success it broadcasts an intent with
 * NearbyUserActivity's action name that says whether another page exists, then posts the results
 * on the default EventBus. isRefresh is carried into each posted result.
 */
package com.ixvitro.basketball.net.nearby;

import android.content.Intent;

import com.ixvitro.basketball.activity.nearby.NearbyUserActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.event.EventNearbyUserListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.result.nearby.NearbyUserList;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**获取附近球友列表
 * 
 *
 */
public class NearbyUserManager extends AbsManager {
	private HashMap<String, String> params = new HashMap<>();
	private boolean isRefresh;
	
	public NearbyUserManager(String url,int pageNumber,int pageSize,int type,boolean isRefresh) {
		super(url);
		this.isRefresh = isRefresh;
		params.put("pageNumber", "" + pageNumber);
		params.put("pageSize", "" + pageSize);
		// The type is sent as its raw number, unlike the court search, which maps its type to
		// names.
		params.put("type", ""+type);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, params, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		NearbyUserList result = JsonMapper.nonDefaultMapper().fromJson(ack,NearbyUserList.class);
		if(result.getCode() == 0) {
			Intent intent=new Intent();
			intent.setAction(NearbyUserActivity.actionName);
			// The hasNext flag is broadcast first, and then the page's results are posted with
			// isRefresh.
			intent.putExtra("hasNext", result.getData().getHasNext());
			GlobalData.globalContext.sendBroadcast(intent);
			EventBus.getDefault().post(new EventNearbyUserListResult(true, isRefresh, result.getData().getResults()));
		} else {
			EventBus.getDefault().post(new EventNearbyUserListResult(false, isRefresh,result.getMsg()));
		}
	}
	
	@Override
	protected void onSendFailure(String reason) {
		// Network failure posts the transport reason with the refresh flag.
		EventBus.getDefault().post(new EventNearbyUserListResult(false,isRefresh,reason));
	}
	
}
