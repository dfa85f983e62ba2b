/*
 * Looks up several match schedules at once by sending their ids as one matchIds query value to
 * /event/matchs, and posts an EventMatchSummyResult on the default EventBus. The id list is
 * flattened into a string in the constructor, so later changes to the caller's list do not affect
 * the request. A null parse and a network failure both post a result with code -1.
 */
package com.ixvitro.basketball.net.match;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.net.match.event.EventMatchSummyResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 根据赛程id查询赛程列表接口
 */

public class GetMatchScheduleIdsManager extends AbsManager {
    /**
     * Query parameters sent by action. The only entry is matchIds, set in the constructor.
     */
    private HashMap<String,String> params = new HashMap<>();
    public GetMatchScheduleIdsManager(List<Long> ids) {
        super(URLSetting.BaseUrl + "/event/matchs");
        // StringUtil.Array2String turns the whole list into one string, so all ids travel in a
        // single matchIds parameter.
        params.put("matchIds", StringUtil.Array2String(ids));
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url,params,this);
    }

    @Override
    protected void onSendSuccess(String success) {
        EventMatchSummyResult result = JsonMapper.nonDefaultMapper().fromJson(success,EventMatchSummyResult.class);
        // A null parse is handed to onSendFailure so subscribers still get an
        // EventMatchSummyResult.
        if (result == null) {
            this.onSendFailure("");
        } else {
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String failure) {
        EventMatchSummyResult dto = new EventMatchSummyResult();
        // code -1 marks this result as a local failure and not a server reply.
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
