/*
 * Loads one page of the groups under an event. The updateTime, pageNumber and pageSize given to
 * the constructor become GET query parameters each time action runs. The reply is published as an
 * EventEventGroupDTOListResult with data and the server message. Non-zero codes still forward data
 * with a false flag, and network failures send null data with the reason.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventEventGroupDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 加载赛会下赛事组
 */
public class GetEventGroupsManager extends AbsManager {

    private int pageNumber;
    private int pageSize;
    private long updateTime;

    public GetEventGroupsManager(long eventId, long updateTime, int pageNumber, int pageSize) {
        // The eventId is used only here; for example, 3 gives event base + "3/eventgroups".
        super(URLSetting.eventUrl + eventId + "/eventgroups");
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    protected void action() {
        // Built fresh on every call, so the stored fields are the only source of the query.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("updateTime", updateTime + "");
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
        OkHttpUtil.getInstance().get(this.url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventGroupDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack, EventGroupDTOListResult.class);
        // Code 0 sets the success flag; data and msg are forwarded either way.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventEventGroupDTOListResult(true, result.getData(), result.getMsg()));
        } else {
            EventBus.getDefault().post(new EventEventGroupDTOListResult(false, result.getData(), result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The reason becomes the message, with no group data attached.
        EventBus.getDefault().post(new EventEventGroupDTOListResult(false, null, reason));
    }
}
