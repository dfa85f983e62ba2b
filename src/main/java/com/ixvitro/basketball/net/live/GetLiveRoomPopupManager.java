/*
 * Fetches the live-room popup with a GET that has no path or query inputs, and posts a
 * LiveRoomPopupResult on EventBus. A null parse result is routed to onSendFailure, so a bad reply
 * and a failed request both post an empty result with code -1 and the network error message. The
 * ack text passed to onSendFailure is not used.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.LiveRoomPopupResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 获取直播间弹窗
 */
public class GetLiveRoomPopupManager extends AbsManager {

    public GetLiveRoomPopupManager() {
        super(URLSetting.BaseUrl + "/live/room/getLiveRoomPopup");
    }


    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        LiveRoomPopupResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, LiveRoomPopupResult.class);
        if (dto != null) {
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String ack) {
        LiveRoomPopupResult dto = new LiveRoomPopupResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
