/*
 * Looks up a phone number or alias with a GET and posts a GetPhoneInfoResult on the default
 * EventBus. The WorkRegistrationDTO given to the constructor is not sent. Both paths attach it to
 * the posted result, so the subscriber can tie the answer back to that DTO.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.WorkRegistrationDTO;
import com.ixvitro.basketball.data.dto.match.entry.GetPhoneInfoResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetPhoneInfoManager extends AbsManager {

	private WorkRegistrationDTO dto;


	private HashMap<String, String> paras = new HashMap<String, String>();

	public GetPhoneInfoManager(String phone, WorkRegistrationDTO dto) {
		super(URLSetting.GetPhoneOrAliasInfoUrl);
		this.dto = dto;
		paras.put("phoneoralias",phone);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, paras, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		GetPhoneInfoResult result = JsonMapper.nonDefaultMapper().fromJson(ack, GetPhoneInfoResult.class);
		// The DTO is set after parsing, so it reaches subscribers whatever code the server
		// returned.
		result.setDto(dto);
		EventBus.getDefault().post(result);
	}

	@Override
	protected void onSendFailure(String reason) {
		GetPhoneInfoResult result = new GetPhoneInfoResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		result.setDto(dto);
		EventBus.getDefault().post(result);
	}



}
