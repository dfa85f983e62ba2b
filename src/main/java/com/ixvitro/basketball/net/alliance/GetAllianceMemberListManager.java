/*
 * Fetches one page of the members of one alliance by a GET on AllianceUrl followed by the alliance
 * id and /members, then posts an EventAllianceMemberListResult on the default EventBus. The
 * alliance id exists only in the URL. The updateTime, pageNumber and pageSize values are kept in
 * fields, sent as query parameters and echoed in every event.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.AllianceMemberListResult;
import com.ixvitro.basketball.data.event.alliance.EventAllianceMemberListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetAllianceMemberListManager extends AbsManager {


    private long updateTime;
    private int pageNumber;
    private int pageSize;

    public GetAllianceMemberListManager(long allianceId, long updateTime, int pageNumber, int pageSize) {
        super(URLSetting.AllianceUrl + allianceId + "/members");
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    protected void action() {
        // A fresh map on each call holds the three paging values as strings, so updateTime 0 and
        // page 1 of size 10 are sent as 0, 1 and 10.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("updateTime", updateTime + "");
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AllianceMemberListResult result = JsonMapper.nonDefaultMapper().fromJson(ack, AllianceMemberListResult.class);
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventAllianceMemberListResult(true, result.getData(), updateTime, pageNumber, pageSize));
        } else {
            EventBus.getDefault().post(new EventAllianceMemberListResult(false, result.getData(), updateTime, pageNumber, pageSize));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // Failure posts null data with the same paging values.
        EventBus.getDefault().post(new EventAllianceMemberListResult(false, null, updateTime, pageNumber, pageSize));
    }
}
