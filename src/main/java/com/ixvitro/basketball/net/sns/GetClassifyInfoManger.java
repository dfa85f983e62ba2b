/*
 * Fetches the information categories with a GET to the classifyInfo URL and posts the parsed
 * InfoClassifyBriefDTOResult on the default EventBus. A reply that parses to null, or a send
 * failure, is replaced by a result with code -1 and getNetErrorMsg(), so listeners receive a
 * result of the same type on either path.
 */
package com.ixvitro.basketball.net.sns;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.sns.InfoClassifyBriefDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 咨讯分类
 */
public class GetClassifyInfoManger extends AbsManager {

	public GetClassifyInfoManger() {
		super(URLSetting.BaseUrl + "/information/classifyInfo");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		InfoClassifyBriefDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
				InfoClassifyBriefDTOResult.class);
		if (result != null) {
			EventBus.getDefault().post(result);
		} else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String e) {
		InfoClassifyBriefDTOResult result = new InfoClassifyBriefDTOResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());

		EventBus.getDefault().post(result);
	}
}
