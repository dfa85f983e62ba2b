/*
 * Submits an event team as a JSON body. action() serializes the stored request DTO and POSTs it,
 * and the reply's code decides whether the posted EventSubmitEventBBteamResult reports success.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventTeamReqDTO;
import com.ixvitro.basketball.data.dto.match.event.SubmitEventBBteamResult;
import com.ixvitro.basketball.data.event.match.event.EventSubmitEventBBteamResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class SubmitEventBBteamManager extends AbsManager {
	private EventTeamReqDTO dto;
	public SubmitEventBBteamManager(EventTeamReqDTO dto) {
		super(URLSetting.eventUrl+"eventteam");
		this.dto = dto;
	}

	@Override
	protected void action() {
		// The non-empty mapper is used for the body, and serialization happens at send time, so
		// the DTO's state when action() runs is what gets sent.
		String jsonStr = JsonMapper.nonEmptyMapper().toJson(dto);
		OkHttpUtil.getInstance().post(url, null, jsonStr, this);
	}
	
	@Override
	protected void onSendSuccess(String ack) {
		SubmitEventBBteamResult result = JsonMapper.nonDefaultMapper().fromJson(ack,SubmitEventBBteamResult.class);
		if(result.getCode() == 0) {
			EventBus.getDefault().post(new EventSubmitEventBBteamResult(true, result.getData(),result.getMsg()));
		} else {
			EventBus.getDefault().post(new EventSubmitEventBBteamResult(false, result.getData(), result.getMsg()));
		}
	}


	@Override
	protected void onSendFailure(String reason) {
		// Failure posts 0L as the data value, together with the transport reason.
		EventBus.getDefault().post(new EventSubmitEventBBteamResult(false, 0L,reason));
	}
	
	
}
