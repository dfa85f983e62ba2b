/*
 * Asks the server whether a team name is already taken and publishes an EventTeamExistResult.
 * action() sends the name as the single form field "teamName". The reply's code decides the
 * success flag, and its data and message are passed on unchanged.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.TeamExistResult;
import com.ixvitro.basketball.data.event.team.EventTeamExistResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

//球队名称是否存在
public class TeamNameIsExistManager extends AbsManager {

    private String teamName;

    public TeamNameIsExistManager(String name) {
        super(URLSetting.TeamsUrl + "teamname/isexist");
        teamName = name;
    }

    @Override
    protected void action() {
        HashMap<String, String> map = new HashMap<>();
        map.put("teamName", teamName);
        OkHttpUtil.getInstance().post(url, map, this);
    }

    @Override
    protected void onSendSuccess(String result) {
        TeamExistResult bbTeamResult = JsonMapper.nonDefaultMapper().fromJson(result, TeamExistResult.class);
        if (bbTeamResult == null) {
            // A null parse is handed to the failure path with the raw response as its message, so
            // subscribers get exactly one event either way.
            onSendFailure(result);
            return;
        }
        if (bbTeamResult.getCode() == 0) {
            EventBus.getDefault().post(new EventTeamExistResult(true,bbTeamResult.getData(),bbTeamResult.getMsg()));
        } else {
            EventBus.getDefault().post(new EventTeamExistResult(false,bbTeamResult.getData(),bbTeamResult.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String result) {
        // On failure the data slot is fixed to true whatever the name was, the same value a server
        // reply with data true would carry, so only the first flag tells a failed request apart
        // from such a reply.
        EventBus.getDefault().post(new EventTeamExistResult(false,true,result));
    }
}
