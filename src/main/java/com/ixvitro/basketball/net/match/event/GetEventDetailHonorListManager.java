/*
 * Loads one page of honours for an event's detail screen. The constructor stores the paging values
 * and a timestamp, and action turns them into query parameters for a GET to the event's honor
 * endpoint. The reply is published as an EventEventHonorItemDTOListResult with data and the server
 * message. A reply that parses to null and a network failure both publish false with null data,
 * using the failure reason as the message.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventHonorItemDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventEventHonorItemDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 赛会详情内获取荣誉列表
 */
public class GetEventDetailHonorListManager extends AbsManager {

    private int pageNumber;
    private int pageSize;
    /**
     * Sent unchanged as the updateTime query parameter.
     */
    private long updateTime;
    private long eventId;

    public GetEventDetailHonorListManager(long eventId, long updateTime, int pageNumber, int pageSize) {
        // The eventId only shapes the path; for example, 7 gives event base + "7/honor".
        super(URLSetting.eventUrl + eventId + "/honor");
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    protected void action() {
        // The parameter map is rebuilt from the stored fields on each action call, so repeated
        // calls send the same query.
        HashMap<String, String> params = new HashMap<String, String>();
        // For example, updateTime 0, page 2 and size 15 give updateTime=0, pageNumber=2 and
        // pageSize=15.
        params.put("updateTime", updateTime + "");
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
        OkHttpUtil.getInstance().get(this.url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventHonorItemDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack, EventHonorItemDTOListResult.class);
        if (result != null) {
            if (result.getCode() == 0) {
                // Code 0 is success; otherwise data and msg are still forwarded with a false flag.
                EventBus.getDefault().post(new EventEventHonorItemDTOListResult(true, result.getData(), result.getMsg()));
            } else {
                EventBus.getDefault().post(new EventEventHonorItemDTOListResult(false, result.getData(), result.getMsg()));
            }
        } else {
            // Because the reason is empty here, subscribers get an empty message for an unparsable
            // reply, but the network reason for a real failure.
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventEventHonorItemDTOListResult(false, null, reason));
    }
}
