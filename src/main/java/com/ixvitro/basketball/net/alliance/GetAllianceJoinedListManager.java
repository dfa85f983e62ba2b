/*
 * Fetches one page of a joined alliance list by a GET on AllianceUrl followed by joinedlist, and
 * posts an EventAllianceJoinedListResult on the default EventBus. The reply is parsed as an
 * AllianceFavoriteResult. Each event, success or failure, echoes the updateTime, pageNumber and
 * pageSize of the request, so a subscriber can tell which page it answers.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.AllianceFavoriteResult;
import com.ixvitro.basketball.data.event.alliance.EventAllianceJoinedListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetAllianceJoinedListManager extends AbsManager {


    /**
     * These values are kept as fields so the result event can report the request that produced it.
     */
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    public GetAllianceJoinedListManager(long updateTime, int pageNumber, int pageSize) {
        super(URLSetting.AllianceUrl + "joinedlist");
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    protected void action() {
        // Numbers are sent as decimal strings, so pageNumber 3 becomes 3.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("updateTime", updateTime + "");
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AllianceFavoriteResult result = JsonMapper.nonDefaultMapper().fromJson(ack, AllianceFavoriteResult.class);
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventAllianceJoinedListResult(true, result.getData(), updateTime, pageNumber, pageSize));
        } else {
            EventBus.getDefault().post(new EventAllianceJoinedListResult(false, result.getData(), updateTime, pageNumber, pageSize));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventAllianceJoinedListResult(false, null, updateTime, pageNumber, pageSize));
    }
}
