/*
 * Assigns the commentator and scorekeeper ids to a match by posting form parameters to its
 * staffsetting URL. The parsed StaffSettingResult is posted to the EventBus as it is. A null parse
 * or a transport failure instead posts a result with code -1 and the network error message.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.entry.StaffSettingResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class PostStaffSettingManager extends AbsManager {

	private HashMap<String, String> hashMap = new HashMap<String, String>();

	/*
	 * 上传解说员、记分员id，解说员为空时不上传
	 * 
	 * @param eventmatchId
	 */
	public PostStaffSettingManager(long eventmatchId, String anchors, String recorders) {
		super(URLSetting.BaseUrl + "/eventmatch/" + eventmatchId + "/staffsetting");
		// anchors is sent only when StringUtil.isNotEmpty accepts it, so the key is left out of
		// the form rather than sent blank.
		if (StringUtil.isNotEmpty(anchors)) {
			hashMap.put("anchors", anchors);
		}
		// recorders has no such check and is always put into the map, whatever its value.
		hashMap.put("recorders", recorders);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url, hashMap, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		StaffSettingResult result = JsonMapper.nonDefaultMapper().fromJson(ack, StaffSettingResult.class);
		if (result != null) {
			EventBus.getDefault().post(result);
		}
		else{
			// The empty reason is not used; the failure path takes its message from
			// getNetErrorMsg.
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		StaffSettingResult result = new StaffSettingResult();
		// -1 marks a result made on the device, so subscribers can tell it apart from a server
		// reply.
		result.setCode(-1);
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}
}
