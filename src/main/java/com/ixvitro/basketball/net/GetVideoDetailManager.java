/*
 * Fetches details for one video by id with a GET and posts a VideoDetailDTOResult to the default
 * EventBus. A null parse and a send failure both post a local result with code -1.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.VideoDetailDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 获取视频详情
 * 
 */
public class GetVideoDetailManager extends AbsManager {

	public GetVideoDetailManager(long videoId) {
		// The id is placed in the path, so video 15 is requested at BaseUrl +
		// /video/15/getVideoDetail.
		super(URLSetting.BaseUrl + "/video/" + videoId + "/getVideoDetail");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		VideoDetailDTOResult videoDetailDTOResult = JsonMapper.nonDefaultMapper().fromJson(ack,
				VideoDetailDTOResult.class);
		if (videoDetailDTOResult != null) {
			EventBus.getDefault().post(videoDetailDTOResult);
		} else {
			onSendFailure("");
		}
	}

	@Override
	protected void onSendFailure(String msg) {
		VideoDetailDTOResult videoDetailDTOResult = new VideoDetailDTOResult();
		videoDetailDTOResult.setCode(-1);
		videoDetailDTOResult.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(videoDetailDTOResult);
	}
}
