/*
 * Removes a friend by sending an HTTP DELETE carrying the friend's id. The outcome is reported on
 * the default EventBus as an EventModifyResult tagged DeleteFriend, in the same shape as the
 * add-friend request.
 */
package com.ixvitro.basketball.net.friends;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 *
 *  删除好友
 */
public class DeleteFriendManager extends AbsManager {
	
	private long friendId;
	public DeleteFriendManager(long friendId) {
		// The URL constant is shared with adding friends, so the DELETE method is what marks this
		// request as a removal.
		super(URLSetting.AddORDelFirendUrl);
		this.friendId=friendId;
	}



	@Override
	protected void action() {
		HashMap<String, String> paras = new HashMap<String, String>();
		// The id is sent as a decimal string, e.g. 1024 becomes "1024".
		paras.put("friendId", friendId+"");
		OkHttpUtil.getInstance().delete(url, paras, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonDataResult commonResult = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		// Code 0 means the server accepted the removal; otherwise its msg is forwarded with a
		// false flag.
		if(commonResult.getCode()==0){
			EventBus.getDefault().post(new EventModifyResult(true,"修改成功",EventModifyResult.DeleteFriend));
		}else{
			EventBus.getDefault().post(new EventModifyResult(false,commonResult.getMsg(),EventModifyResult.DeleteFriend));
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		// The message stays null here, unlike a server rejection.
		EventBus.getDefault().post(new EventModifyResult(false,null,EventModifyResult.DeleteFriend));
		
	}

}
