/*
 * Fetches the full detail of one event by id with a GET and publishes an EventEventDTOResult
 * carrying the data and the server message. Code 0 is success, and other codes forward data with a
 * false flag. A reply that parses to null goes to onSendFailure with an empty reason, and a
 * network failure publishes its reason with null data.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventEventDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 根据eventId获取赛会详细信息
 */
public class GetEventDetailManager extends AbsManager {

    public GetEventDetailManager(long eventId) {
        // The id is appended straight to the event base URL; for example, 3 gives base + "3".
        super(URLSetting.eventUrl + eventId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(this.url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, EventDTOResult.class);
        if (result != null) {
            if (result.getCode() == 0) {
                EventBus.getDefault().post(new EventEventDTOResult(true, result.getData(), result.getMsg()));
            } else {
                EventBus.getDefault().post(new EventEventDTOResult(false, result.getData(), result.getMsg()));
            }
        } else {
            // The empty reason becomes the published message in this case.
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventEventDTOResult(false, null, reason));
    }

}
