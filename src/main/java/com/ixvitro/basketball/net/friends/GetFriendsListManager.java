/*
 * Fetches one page of the current user's friends changed since a given time and posts an
 * EventFriendUserInfoResult on the default EventBus. All three request values are kept in fields
 * and copied into every event, including failures, so a subscriber can match a reply to the page
 * it asked for.
 */
package com.ixvitro.basketball.net.friends;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoResult;
import com.ixvitro.basketball.data.event.user.EventFriendUserInfoResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 *
 *  获取当前用户新的好友列表
 */
public class GetFriendsListManager extends AbsManager {
	/**
	 * Kept after the request is sent only so it can be echoed back in the event.
	 */
	private long updateTime;
	private int pageNumber;
	private int pageSize;
	public GetFriendsListManager(long updateTime,int pageNumber,int pageSize) {
		super(URLSetting.GetFirendListUrl);
		this.updateTime=updateTime;
		this.pageNumber=pageNumber;
		this.pageSize=pageSize;
	}



	@Override
	protected void action() {
		HashMap<String, String> paras = new HashMap<String, String>();
		// Numbers go out as decimal strings, e.g. pageNumber 3 and pageSize 20 become "3" and
		// "20".
		paras.put("updateTime", updateTime+"");
		paras.put("pageNumber", pageNumber+"");
		paras.put("pageSize", pageSize+"");
		
		OkHttpUtil.getInstance().get(url, paras, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		
		FriendUserInfoResult friendUserInfoResult=JsonMapper.nonDefaultMapper().fromJson(ack, FriendUserInfoResult.class);
		// An unparseable reply is routed through onSendFailure, so subscribers see a single
		// failure shape with null data.
		if(friendUserInfoResult!=null){
			if(friendUserInfoResult.getCode()==0){
				EventBus.getDefault().post(new EventFriendUserInfoResult(true,friendUserInfoResult.getData(),updateTime,pageNumber,pageSize));
			}else{
				// A non-zero code still passes along whatever data the server returned.
				EventBus.getDefault().post(new EventFriendUserInfoResult(false,friendUserInfoResult.getData(),updateTime,pageNumber,pageSize));
			}
		}else{
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(new EventFriendUserInfoResult(false,null,updateTime,pageNumber,pageSize));
	}

}
