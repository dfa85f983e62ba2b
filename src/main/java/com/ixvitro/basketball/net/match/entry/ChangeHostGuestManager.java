/*
 * Sends a bodiless POST to the match's changehostguest endpoint and publishes a
 * ChangeHostGuestDTOResulst on the default EventBus. Subscribers get the same type on both paths;
 * on transport failure a locally built instance carries code -1 and the network error message.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.ChangeHostGuestDTOResulst;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class ChangeHostGuestManager extends AbsManager {
	public ChangeHostGuestManager( long matchId) {
		super(URLSetting.BaseUrl+"/eventmatch/"+matchId+"/changehostguest");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		ChangeHostGuestDTOResulst resulst = JsonMapper.nonDefaultMapper().fromJson(ack, ChangeHostGuestDTOResulst.class);
		// Posted as parsed, without checking its code; subscribers read the code themselves.
		EventBus.getDefault().post(resulst);
		
	}

	@Override
	protected void onSendFailure(String reason) {
		ChangeHostGuestDTOResulst resulst = new ChangeHostGuestDTOResulst();
		resulst.setCode(-1);
		resulst.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(resulst);
	}



}
