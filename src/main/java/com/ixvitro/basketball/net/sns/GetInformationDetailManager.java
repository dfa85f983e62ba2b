/*
 * Fetches the detail of one information item with a GET to a URL holding its id, and posts the
 * parsed InformationDetailDTOResult on the default EventBus.
 */
package com.ixvitro.basketball.net.sns;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.sns.InformationDetailDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 获取咨讯详情
 */
public class GetInformationDetailManager extends AbsManager {

	public GetInformationDetailManager(long informationId) {
		// For id 7 the path is BaseUrl + /information/7/informationDetail; no query parameters are
		// sent.
		super(URLSetting.BaseUrl + "/information/" + informationId + "/informationDetail");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		InformationDetailDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
				InformationDetailDTOResult.class);
		if (result != null) {
			EventBus.getDefault().post(result);
		} else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String e) {
		// Code -1 with getNetErrorMsg() marks the failure; the text passed in, including the empty
		// one from a null parse, is not used.
		InformationDetailDTOResult dto = new InformationDetailDTOResult();
		dto.setCode(-1);
		dto.setMsg(getNetErrorMsg());

		EventBus.getDefault().post(dto);
	}
}
