/*
 * Removes a set of teams from one alliance by posting their ids as a form parameter to AllianceUrl
 * followed by the alliance id and /exit. The outcome arrives as a CommonDataResult and is posted
 * on the default EventBus as an EventCommonDataResult. The event is a success when the code is 0,
 * and it carries the server message or the failure reason.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class ExitAllianceManager extends AbsManager {

    private List<Long> teamIds;

    public ExitAllianceManager(long allianceId, List<Long> teamIds) {
        super(URLSetting.AllianceUrl + allianceId + "/exit");
        this.teamIds = teamIds;
    }


    @Override
    protected void action() {
        // The parameters are rebuilt on every call from the stored list.
        HashMap<String, String> params = new HashMap<String, String>();
        if (teamIds != null) {
            // StringUtil.Array2String turns the id list into the single teamIdsStr value sent with
            // the form.
            String str = StringUtil.Array2String(teamIds);
            params.put("teamIdsStr", str);
        }
        // no request is sent without team ids
        if (params.size() > 0) {
            OkHttpUtil.getInstance().post(url, params, this);
        }
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventCommonDataResult(true, result.getMsg()));
        } else {
            EventBus.getDefault().post(new EventCommonDataResult(false, result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventCommonDataResult(false, reason));
    }
}
