/*
 * Fetches user info with a GET that carries an updateTime value, stores a successful result in
 * GlobalData.myUserInfoDTO and posts an EventMyUserInfoDTOResult to the default EventBus.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTOResult;
import com.ixvitro.basketball.data.event.user.EventMyUserInfoDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 获取用户信息
 * 
 */
public class GetUserInfoManager extends AbsManager{

	private long updateTime;
	public GetUserInfoManager(long updateTime) {
		super(URLSetting.getUserInfo);
		this.updateTime = updateTime;
	}

	@Override
	protected void action() {
		HashMap<String, String> map = new HashMap<>();
		map.put("updateTime", updateTime + "");
		OkHttpUtil.getInstance().get(url,map,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		try {
			MyUserInfoDTOResult myUserInfoDTOResult = JsonMapper.nonDefaultMapper().fromJson(ack, MyUserInfoDTOResult.class);
			if (myUserInfoDTOResult.getCode() == 0) {
				// The shared GlobalData copy is replaced only on code 0 and before the event is
				// posted, so subscribers reading GlobalData see the new data.
				GlobalData.myUserInfoDTO = myUserInfoDTOResult.getData();
				EventBus.getDefault().post(new EventMyUserInfoDTOResult(true,myUserInfoDTOResult.getData()));
			} else {
				EventBus.getDefault().post(new EventMyUserInfoDTOResult(false,myUserInfoDTOResult.getData()));
			}
		} catch (Exception e) {
			// An exception here, including one from reading a null parse, is only printed, and no
			// event is posted in that case.
			e.printStackTrace();
		}

	}

	@Override
	protected void onSendFailure(String msg) {
		EventBus.getDefault().post(new EventMyUserInfoDTOResult(false,null));
	}
}
