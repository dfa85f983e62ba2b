/*
 * Loads the member list of an event team with a GET on the eventteam URL plus "/members", then
 * posts the parsed EventTeamMembersResult directly. A null parse or a failed request posts a
 * result built here with code -1 and getNetErrorMsg().
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.EventTeamMembersResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetEventTeamMembersManager extends AbsManager {

    public GetEventTeamMembersManager(long teamId) {
        // For team 12 the path ends in "/event/eventteam/12/members".
        super(URLSetting.BaseUrl + "/event/eventteam/"+teamId+"/members");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventTeamMembersResult result = JsonMapper.nonDefaultMapper().fromJson(ack,EventTeamMembersResult.class);
        if (result == null){
            onSendFailure("");
        }else{
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventTeamMembersResult dto = new EventTeamMembersResult();
        // Only code and msg are set on this result, so subscribers can check for -1 before reading
        // anything else.
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
