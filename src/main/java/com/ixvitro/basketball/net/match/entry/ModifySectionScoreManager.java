/*
 * Posts corrected section scores for a match as JSON to its modifyscore URL, which is built from
 * BaseUrl. The reply is parsed as ModifyCpmmonDataResult and posted to the EventBus directly. On
 * failure a result with code -1 and the network error message is built and posted instead, so
 * subscribers handle one type.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.MatchSectionScoreDTO;
import com.ixvitro.basketball.data.dto.match.event.ModifyCpmmonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

public class ModifySectionScoreManager extends AbsManager {

	private String json;

	public ModifySectionScoreManager(long eventmatchId, MatchSectionScoreDTO dto) {
		super(URLSetting.BaseUrl + "/eventmatch/" + eventmatchId + "/modifyscore");
		// This file uses the non-default mapper, while the other JSON-body managers here use the
		// non-empty one, so fields the DTO leaves at default values may be left out.
		json = JsonMapper.nonDefaultMapper().toJson(dto);
		// The payload is logged under the tag "tbc".
		StringUtil.printLog("tbc", "json="+json);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, null, json,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		ModifyCpmmonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, ModifyCpmmonDataResult.class);
		// Unlike its siblings, this method has no null check and posts the parse result as
		// returned.
		EventBus.getDefault().post(result);
	}

	@Override
	protected void onSendFailure(String reason) {
		ModifyCpmmonDataResult result = new ModifyCpmmonDataResult();
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}
}
