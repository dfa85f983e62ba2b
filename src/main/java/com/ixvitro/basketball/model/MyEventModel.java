/*
 * Asks SearchEventManager for one page of event search results and passes the reply to
 * MyEventActivity: the data on success, the message on failure.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.MyEventActivity;
import com.ixvitro.basketball.data.dto.match.event.SeachPramReqDto;
import com.ixvitro.basketball.data.event.match.event.EventEventSummaryListResult;
import com.ixvitro.basketball.net.match.event.SearchEventManager;

public class MyEventModel extends BaseModel{

	public MyEventModel(Activity activity){
		super(activity);
	}
	
	public void getMatchSearchList(SeachPramReqDto dto,int pageNumber,int pageSize,boolean isMy){
		// The trailing 1 tags the request. The handler below acts only on results whose type is 1
		// and whose isMy flag is set, so replies to other searches are ignored.
		new SearchEventManager(dto, pageNumber, pageSize, isMy,1).sendZzyHttprequest();
	}
	public void onEventMainThread(EventEventSummaryListResult result){
		if(result.getType()==1&&result.getIsMy()){
			if(result.isSuccess()){
				((MyEventActivity)activity).notifyOK(result.getData());
			}else{
				((MyEventActivity)activity).notifyFail(result.getMsg());
			}
		}
		
	}
	
}
