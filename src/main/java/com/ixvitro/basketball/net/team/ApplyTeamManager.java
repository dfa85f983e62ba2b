/*
 * Applies to join a team by calling the post overload that takes no params or body on the team's
 * apply URL. The parsed ApplyTeamResult itself is posted on the EventBus, and subscribers read its
 * code and message directly.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.ApplyTeamResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class ApplyTeamManager extends AbsManager{

    public ApplyTeamManager(long teamId){
        // For team 7 the URL is Verification + "/team/7/apply".
        super(URLSetting.Verification + "/team/" + teamId +"/apply");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        ApplyTeamResult result = JsonMapper.nonDefaultMapper().fromJson(ack, ApplyTeamResult.class);
        if (result == null) {
            onSendFailure("");
            return;
        }
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onSendFailure(String reason) {
        ApplyTeamResult result = new ApplyTeamResult();
        // -1 marks a failure built here, as opposed to code 0. Subscribers receive both success
        // and failure as the same ApplyTeamResult type.
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}
