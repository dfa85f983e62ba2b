/*
 * Loads the ad for one live room by a GET and posts the LiveAdResult on the default EventBus. The
 * room id is the last path segment, so roomId 9 gives BaseUrl followed by /ad/liveAd/9.
 */
package com.ixvitro.basketball.net.ad;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ad.LiveAdResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetLiveAdManager extends AbsManager {
    public GetLiveAdManager(long eventId, long roomId) {
        super(URLSetting.BaseUrl + "/ad/liveAd/" + roomId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        LiveAdResult liveAdResult = JsonMapper.nonDefaultMapper().fromJson(ack, LiveAdResult.class);
        // A null parse falls through to onSendFailure, which gives the same code -1 result as a
        // network error.
        if (liveAdResult == null) {
            onSendFailure("");
        } else {
            EventBus.getDefault().post(liveAdResult);
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        LiveAdResult result = new LiveAdResult();
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}
