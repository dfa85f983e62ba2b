/*
 * Fetches one page of comments for an information item with a GET and posts the parsed
 * InformationCommentDTOListResult on the default EventBus. The item id goes into the URL path
 * while paging goes in a parameter map; failures and null parses post a result with code -1 and
 * getNetErrorMsg().
 */
package com.ixvitro.basketball.net.sns;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.sns.InformationCommentDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 获取评论列表
 */
public class GetCommentListManager extends AbsManager {

	private HashMap<String, String> hashMap = new HashMap<String, String>();

	public GetCommentListManager(long informationId, int pageNumber, int pageSize) {
		super(URLSetting.BaseUrl + "/information/" + informationId + "/commentList");
		// Paging values are stored as strings, so page 1 of size 20 becomes pageNumber "1" and
		// pageSize "20"; the map is filled once, so one instance fetches one page.
		hashMap.put("pageNumber", "" + pageNumber);
		hashMap.put("pageSize", "" + pageSize);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, hashMap, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		InformationCommentDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
				InformationCommentDTOListResult.class);
		if (result != null) {
			EventBus.getDefault().post(result);
		} else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String e) {
		InformationCommentDTOListResult dto = new InformationCommentDTOListResult();
		dto.setCode(-1);
		dto.setMsg(getNetErrorMsg());

		EventBus.getDefault().post(dto);
	}

}
