/*
 * Deletes a team with a DELETE on GetTeamsListUrl + "/" + teamId and posts the parsed
 * DeleteTeamResult unchanged, leaving subscribers to read its code. A reply that cannot be parsed,
 * or a transport failure, instead posts a DeleteTeamResult built here with code -1 and the network
 * error message.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.DeleteTeamResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class DeleteTeamManager extends AbsManager {

    public DeleteTeamManager(long teamId) {
        // Here a slash is added; for example, team 3 gives GetTeamsListUrl + "/3".
        super(URLSetting.GetTeamsListUrl + "/" + teamId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().delete(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        DeleteTeamResult dataResult = JsonMapper.nonDefaultMapper().fromJson(ack, DeleteTeamResult.class);
        if (dataResult != null){
            EventBus.getDefault().post(dataResult);
        }else{
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        DeleteTeamResult result = new DeleteTeamResult();
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}
