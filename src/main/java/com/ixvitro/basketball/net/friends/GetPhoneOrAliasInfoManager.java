/*
 * Looks up a user by a phone number or alias typed by the user and posts an
 * EventGetPhoneOrAliasInfoResult on the default EventBus. Success and server rejection both carry
 * the server's data and msg. A null parse or a transport failure builds a placeholder result
 * instead.
 */
package com.ixvitro.basketball.net.friends;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.GetPhoneOrAliasInfoResult;
import com.ixvitro.basketball.data.event.user.EventGetPhoneOrAliasInfoResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 *
 *  根据手机号或昵称获取用户信息
 */
public class GetPhoneOrAliasInfoManager extends AbsManager {
	private String phoneoralias;
	public GetPhoneOrAliasInfoManager(String phoneoralias) {
		super(URLSetting.GetPhoneOrAliasInfoUrl);
		this.phoneoralias=phoneoralias;
	}



	@Override
	protected void action() {
		HashMap<String, String> paras = new HashMap<String, String>();
		// The search text is sent exactly as given, with no trimming or format check.
		paras.put("phoneoralias", phoneoralias);
		OkHttpUtil.getInstance().get(url, paras, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		GetPhoneOrAliasInfoResult result=JsonMapper.nonDefaultMapper().fromJson(ack, GetPhoneOrAliasInfoResult.class);
		if(result!=null){
			if(result.getCode()==0){
				// The two 0L values fill id slots that this lookup has no use for; the by-id
				// lookup fills them with real ids.
				EventBus.getDefault().post(new EventGetPhoneOrAliasInfoResult(true,result.getData(),0L,0L,result.getMsg()));
			}else{
				EventBus.getDefault().post(new EventGetPhoneOrAliasInfoResult(false,result.getData(),0L,0L,result.getMsg()));
			}
		}else{
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		// The failure event wraps a DTO whose phone number is the searched text, so the screen can
		// still show what was looked up, along with the generic network error message.
		FriendUserInfoDTO dto=new FriendUserInfoDTO();
		dto.setPhoneNum(phoneoralias);
		EventGetPhoneOrAliasInfoResult result=new EventGetPhoneOrAliasInfoResult(false,dto,0L,0L,getNetErrorMsg());
		EventBus.getDefault().post(result);
	}

}
