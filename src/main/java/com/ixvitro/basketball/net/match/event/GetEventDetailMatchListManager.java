/*
 * Loads one page of matches for an event's detail screen. The timestamp, paging and direction
 * values given to the constructor become GET query parameters in action, and the reply is
 * published as an EventEventMatchDTOListResult. The type value is never sent to the server; it is
 * only copied onto every published result, letting subscribers separate results by type.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventEventMatchDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 获取赛会详情内的比赛列表
 */
public class GetEventDetailMatchListManager extends AbsManager {

    private int pageNumber;
    private int pageSize;
    /**
     * Sent as the direction query parameter, as a plain number.
     */
    private int direction;
    private long updateTime;
    private long eventId;
    /**
     * A local tag echoed on results and never part of the request.
     */
    private int type;

    public GetEventDetailMatchListManager(long eventId, long updateTime, int pageNumber, int pageSize, int direction, int type) {
        // For example, event 7 gives event base + "7/match"; the eventId is used only for the
        // path.
        super(URLSetting.eventUrl + eventId + "/match");
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.direction = direction;
        this.type = type;
    }

    @Override
    protected void action() {
        // For example, updateTime 0, page 1, size 10 and direction 1 give updateTime=0,
        // pageNumber=1, pageSize=10 and direction=1.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("updateTime", updateTime + "");
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
        params.put("direction", direction + "");
        OkHttpUtil.getInstance().get(this.url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventMatchDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack, EventMatchDTOListResult.class);
        if (result != null) {
            if (result.getCode() == 0) {
                // Code 0 is success; other codes still forward the data and msg with a false flag,
                // and both keep the type.
                EventBus.getDefault().post(new EventEventMatchDTOListResult(true, result.getData(), result.getMsg(),type));
            } else {
                EventBus.getDefault().post(new EventEventMatchDTOListResult(false, result.getData(), result.getMsg(),type));
            }
        } else {
            // A null parse publishes false with null data and an empty message, still tagged with
            // the type.
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The failure reason becomes the message, and the type is kept so the right subscriber can
        // react.
        EventBus.getDefault().post(new EventEventMatchDTOListResult(false, null, reason,type));
    }
}
