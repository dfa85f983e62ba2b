/*
 * Fetches one page of alliance summaries from an event's enroll/alliances endpoint with a GET,
 * then publishes an EventAllianceSummaryDTOListResult. The paging values are fixed in the
 * constructor, so each page needs a new manager. A reply that parses to null and a network failure
 * both publish false with null data.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.AllianceSummaryDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventAllianceSummaryDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 获取届定义联盟数据（可以报名的）
 */
public class EnrollAlliancesManager extends AbsManager {

    /**
     * Query parameters filled once in the constructor and reused on every action call.
     */
    private HashMap<String, String> params = new HashMap<>();

    public EnrollAlliancesManager(long eventId, int pageNumber, int pageSize) {
        // For example, event 8 gives event base + "8/enroll/alliances".
        super(URLSetting.eventUrl + eventId + "/enroll/alliances");
        // Numbers go out as strings; page 1 of size 20 gives pageNumber=1 and pageSize=20.
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(this.url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AllianceSummaryDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack, AllianceSummaryDTOListResult.class);
        if (result != null) {
            // Code 0 is success; other codes publish false but still forward whatever data came
            // back.
            if (result.getCode() == 0) {
                EventBus.getDefault().post(new EventAllianceSummaryDTOListResult(true, result.getData()));
            } else {
                EventBus.getDefault().post(new EventAllianceSummaryDTOListResult(false, result.getData()));
            }
        } else {
            // A null parse is sent through onSendFailure so subscribers get the same false,
            // null-data event as on a network error.
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventAllianceSummaryDTOListResult(false, null));
    }
}
