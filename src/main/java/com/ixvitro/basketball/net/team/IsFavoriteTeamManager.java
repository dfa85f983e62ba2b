/*
 * Sets or clears a team as favorite with a POST to the team's favorite path, sending favorite as
 * "true" or "false". The parsed FavoriteTeamDataResult is posted on EventBus unchanged, whatever
 * its code. A null parse or a transport failure posts a result with code -1 and the network error
 * message instead.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.FavoriteTeamDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class IsFavoriteTeamManager extends AbsManager {

    private HashMap<String, String> params = new HashMap<String, String>();

    public IsFavoriteTeamManager(long teamId, boolean isFavorite) {
        super(URLSetting.TeamsUrl + teamId + "/favorite");
        params.put("favorite", isFavorite + "");
    }

    @Override
    protected void action() {
        StringUtil.printLog("aaa", "请求参数" + params.toString());
        OkHttpUtil.getInstance().post(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        FavoriteTeamDataResult result = JsonMapper.nonDefaultMapper().
                fromJson(ack, FavoriteTeamDataResult.class);
        if (result == null) {
            // The raw reply is passed as the reason, but onSendFailure does not read it and takes
            // its message from getNetErrorMsg.
            onSendFailure(ack);
            return;
        }
        // Subscribers must check the code themselves, since error replies are posted the same way
        // as successful ones.
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onSendFailure(String reason) {
        FavoriteTeamDataResult result = new FavoriteTeamDataResult();
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}
