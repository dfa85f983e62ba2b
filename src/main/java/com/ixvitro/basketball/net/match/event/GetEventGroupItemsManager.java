/*
 * Fetches an event's group items, parsed as team rankings, with a GET and publishes an
 * EventEventTeamRankDTOResult. This manager builds its URL from BaseUrl plus "/event/" instead of
 * the event base URL. A non-zero code, a null parse and a network error all publish false with
 * null data.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventTeamRankDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventEventTeamRankDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 获取赛事组的团队排行榜
 */
public class GetEventGroupItemsManager extends AbsManager {
    public GetEventGroupItemsManager(long eventId) {
        // For example, event 4 gives BaseUrl + "/event/4/getGroupItems".
        super(URLSetting.BaseUrl + "/event/" + eventId + "/getGroupItems");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(this.url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventTeamRankDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, EventTeamRankDTOResult.class);
        // One combined check: data is forwarded only when the reply parsed and its code is 0, and
        // any data sent with an error code is dropped.
        if (result != null && result.getCode() == 0) {
            EventBus.getDefault().post(new EventEventTeamRankDTOResult(true, result.getData()));
        } else {
            EventBus.getDefault().post(new EventEventTeamRankDTOResult(false, null));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The reason is not passed on; failures carry no message.
        EventBus.getDefault().post(new EventEventTeamRankDTOResult(false, null));
    }
}
