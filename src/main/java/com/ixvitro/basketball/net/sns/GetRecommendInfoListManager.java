/*
 * Fetches a page of recommended information items with a GET and posts it as
 * InformationBriefDTOListResult, the same type the category list posts, so subscribers to that
 * type receive both. Paging goes in a parameter map filled by the constructor; failures and null
 * parses post a code -1 result with getNetErrorMsg().
 */
package com.ixvitro.basketball.net.sns;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 获取推荐资讯列表
 */
public class GetRecommendInfoListManager extends AbsManager {

	private HashMap<String, String> map = new HashMap<String, String>();

	public GetRecommendInfoListManager(int pageNumber, int pageSize) {
		super(URLSetting.BaseUrl + "/information/recommendInfoList");
		// Only paging is sent; this request carries no category parameter.
		map.put("pageNumber", "" + pageNumber);
		map.put("pageSize", "" + pageSize);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, this.map, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		InformationBriefDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
				InformationBriefDTOListResult.class);
		if (result != null) {
			EventBus.getDefault().post(result);
		} else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String e) {
		InformationBriefDTOListResult result = new InformationBriefDTOListResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());

		EventBus.getDefault().post(result);
	}

}
