/*
 * Fetches one page of an own list of alliances by a GET on AllianceUrl followed by ownlist, and
 * posts an EventAllianceownlistResult on the default EventBus. The reply is parsed as an
 * AllianceListResult. Code 0 gives a success event and other codes a failure event, and both pass
 * on the reply data along with the request's updateTime, pageNumber and pageSize.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.AllianceListResult;
import com.ixvitro.basketball.data.event.alliance.EventAllianceownlistResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetAllianceownlistManager extends AbsManager {
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    public GetAllianceownlistManager(long updateTime, int pageNumber, int pageSize) {
        super(URLSetting.AllianceUrl + "ownlist");
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    protected void action() {
        // The paging values are read from the fields at send time and converted to strings.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("updateTime", updateTime + "");
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AllianceListResult result = JsonMapper.nonDefaultMapper().fromJson(ack, AllianceListResult.class);
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventAllianceownlistResult(true, result.getData(), updateTime, pageNumber, pageSize));
        } else {
            EventBus.getDefault().post(new EventAllianceownlistResult(false, result.getData(), updateTime, pageNumber, pageSize));
        }
    }

    /**
     * A network failure posts null data with the same paging values, so the subscriber still knows
     * which page failed.
     */
    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventAllianceownlistResult(false, null, updateTime, pageNumber, pageSize));
    }
}
