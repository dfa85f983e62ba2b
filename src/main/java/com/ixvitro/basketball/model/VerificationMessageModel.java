/*
 * Requests verification messages for a given type and, when that type returns no results, moves on
 * to the next type, stopping after type 2. The field time keeps the newest update time seen in a
 * first result and is reset to 0 when a type-2 result arrives while an account is set.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.content.Intent;

import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.activity.contact.Dto.EventVerficationMessageListResult;
import com.ixvitro.basketball.net.GetVerificationMessageListManager;
import com.ixvitro.basketball.util.StringUtil;

public class VerificationMessageModel extends BaseModel {
	private long time=0;//最后更新时间
	
	public VerificationMessageModel(Activity activity) {
		super(activity);		
	}
	
	/**获取验证消息 */
	public void getVerificationMessage(long updateTime,int type){
		new GetVerificationMessageListManager(updateTime, 1, 1, type).sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventVerficationMessageListResult e){
		if(e.isSuccess()&&e.getData()!=null){
			if(e.getData().getResults()!=null&&e.getData().getResults().size()>0){
				 StringUtil.printLog("ccc", "获取数据发送广播");
				 if(time<e.getData().getResults().get(0).getUpdateTime()){
					 time=e.getData().getResults().get(0).getUpdateTime();
				 }
			}else{
				// Example: an empty type 0 requests type 1 with the same update time, an empty
				// type 1 requests type 2, and an empty type 2 stops.
				if(e.getType()<2){
				   getVerificationMessage(e.getUpdateTime(),e.getType()+1);
				   
				}
				
			}
			if(e.getType()==2&&GlobalData.curAccount!=null){
				time=0;
			}
		}
		
	}
	
	  /**发送广播 */
		private void sendBrocast(long updateTime) {
	        // Broadcasts the given update time under the time extra, using the
	        // VerificationMessageActivity action name.
	        Intent intent = new Intent();
	        intent.setAction(VerificationMessageActivity.actionName2);
	        intent.putExtra("time", updateTime);
	        activity.sendBroadcast(intent);
		}
}
