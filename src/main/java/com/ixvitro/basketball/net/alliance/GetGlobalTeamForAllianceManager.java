/*
 * Fetches one page of teams for a single alliance with a GET request and reports the outcome on
 * the default EventBus. The constructor puts the alliance id into the URL and stores the filters.
 * action() turns the filters into query parameters and passes itself to OkHttpUtil as the
 * callback. That callback later runs onSendSuccess with the response body or onSendFailure with a
 * reason. Both paths post an EventBBTeamForAllianceListResult, so subscribers handle a single
 * event type whatever happens.
 */
package com.ixvitro.basketball.net.alliance;

import android.text.TextUtils;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.BBTeamForAllianceListResult;
import com.ixvitro.basketball.data.event.alliance.EventBBTeamForAllianceListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class GetGlobalTeamForAllianceManager extends AbsManager {

    private String cityCode;
    private String name;
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    private List<Long> teamIds;

    public GetGlobalTeamForAllianceManager(long allianceId, String cityCode, String name, long updateTime,
                                           int pageNumber, int pageSize, List<Long> teamIds) {
        super(URLSetting.TeamsUrl + "globalteam/" + allianceId);
        this.cityCode = cityCode;
        this.name = name;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.teamIds = teamIds;
    }

    @Override
    protected void action() {
        HashMap<String, String> params = new HashMap<>();
        // City and name are sent only when non-empty, so a blank filter is left off instead of
        // being sent as an empty value.
        if (StringUtil.isNotEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        if (StringUtil.isNotEmpty(name)) {
            params.put("name", name);
        }
        // Only a null list omits teamIdsStr. The ids are joined with commas, so [3, 8, 12] is sent
        // as "3,8,12".
        if (teamIds != null) {
            String str = TextUtils.join(",", teamIds.toArray());
            params.put("teamIdsStr", str);
        }
        // Update time and paging are always sent, as decimal text.
        params.put("updateTime", "" + updateTime);
        params.put("pageNumber", "" + pageNumber);
        params.put("pageSize", "" + pageSize);
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        BBTeamForAllianceListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
                BBTeamForAllianceListResult.class);
        // Only code 0 counts as success. On any other code the data and the server message are
        // still forwarded, flagged false.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventBBTeamForAllianceListResult(true, result.getData(), result.getMsg()));
        } else {
            EventBus.getDefault().post(new EventBBTeamForAllianceListResult(false, result.getData(), result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventBBTeamForAllianceListResult(false, null, reason));
    }

}
