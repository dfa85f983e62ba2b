/*
 * Fetches the notice for one live room with a parameterless GET, with the room id in the path, and
 * posts a LiveRoomNoticeResult on EventBus. When the reply parses to null or the request fails, an
 * empty result carrying code -1 and the network error message is posted, so listeners still get an
 * event.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.LiveRoomNoticeResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetLiveNoticeManager extends AbsManager{

    public GetLiveNoticeManager(long roomId) {
        super(URLSetting.BaseUrl + "/live/" + roomId + "/liveRoomNotice");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        LiveRoomNoticeResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, LiveRoomNoticeResult.class);
        if (dto != null) {
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String ack) {
        LiveRoomNoticeResult dto = new LiveRoomNoticeResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
