/*
 * Fetches the detail of one event notice by id with a GET and publishes an
 * EventEventNoticeDetailDTOResult. The type given to the constructor is not sent in the request;
 * setType puts it on each published result after construction. A reply that parses to null
 * publishes no event.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeDetailDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventEventNoticeDetailDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 获取赛会通知详情
 */
public class GetEventNoticeDetailManager extends AbsManager {

    /**
     * The caller's tag, copied onto every published result and not part of the URL or parameters.
     */
    private int type;

    public GetEventNoticeDetailManager(long noticeId, int type) {
        // For example, notice 12 gives event base + "notice/12".
        super(URLSetting.eventUrl + "notice/" + noticeId);
        this.type = type;
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(this.url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventNoticeDetailDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, EventNoticeDetailDTOResult.class);
        if (result != null) {
            if (result.getCode() == 0) {
                EventEventNoticeDetailDTOResult result1 = new EventEventNoticeDetailDTOResult(true, result.getData(), result.getMsg());
                // The type must be set before posting, because the result's constructor does not
                // take it.
                result1.setType(type);
                EventBus.getDefault().post(result1);
            } else {
                // A non-zero code still forwards the data and msg, tagged with the same type.
                EventEventNoticeDetailDTOResult result1 = new EventEventNoticeDetailDTOResult(false, result.getData(), result.getMsg());
                result1.setType(type);
                EventBus.getDefault().post(result1);
            }
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A failure carries the reason as its message and null data, and is tagged with the type
        // like the success path.
        EventEventNoticeDetailDTOResult result = new EventEventNoticeDetailDTOResult(false, null, reason);
        result.setType(type);
        EventBus.getDefault().post(result);
    }
}
