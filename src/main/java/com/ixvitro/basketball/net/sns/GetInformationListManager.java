/*
 * Fetches a page of information items in one category with a GET and posts the parsed
 * InformationBriefDTOListResult on the default EventBus. The category id and paging go as string
 * parameters in a map filled by the constructor; failures and null parses post a result of the
 * same type with code -1 and getNetErrorMsg().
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
 * 获取资讯列表信息
 */
public class GetInformationListManager extends AbsManager {

	private HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * @param classifyId
	 *            资讯分类ID
	 * @param pageNumber
	 * @param pageSize
	 */
	public GetInformationListManager(long classifyId, int pageNumber, int pageSize) {
		super(URLSetting.BaseUrl + "/information/informationList");
		// All three values become strings, so category 3, page 2, size 10 gives classifyId "3",
		// pageNumber "2" and pageSize "10".
		map.put("classifyId", "" + classifyId);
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
