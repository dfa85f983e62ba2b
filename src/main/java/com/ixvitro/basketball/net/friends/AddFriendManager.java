/*
 * Adds a friend by sending a POST to the URL given at construction, with no parameters of its own.
 * The reply is reported on the default EventBus as an EventModifyResult tagged addFriends, so
 * screens learn the outcome by subscribing rather than from a return value.
 */
package com.ixvitro.basketball.net.friends;

import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 *
 *  添加好友
 */
public class AddFriendManager extends AbsManager {
	
	public AddFriendManager(long friendId,String url) {
		super(url);
	}



	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		// A code of 0 posts success with a fixed message; any other code posts failure carrying
		// the server's own msg.
		CommonDataResult commonResult = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		if(commonResult.getCode()==0){
			EventBus.getDefault().post(new EventModifyResult(true,"修改成功",EventModifyResult.addFriends));
		}else{
			EventBus.getDefault().post(new EventModifyResult(false,commonResult.getMsg(),EventModifyResult.addFriends));
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		// A transport failure posts false with a null message, which lets subscribers tell it
		// apart from a server-side rejection that carries text.
		EventBus.getDefault().post(new EventModifyResult(false,null,EventModifyResult.addFriends));
	}

}
