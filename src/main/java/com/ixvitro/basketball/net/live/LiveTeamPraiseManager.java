/*
 * Sends a praise for a team in a live room match as a form POST and posts a LiveTeamPraiseResult
 * to EventBus subscribers. The room, match, team and type values are kept in fields and turned
 * into request parameters only when action() runs. On success the parsed reply is posted; when
 * parsing yields null or sending fails, a result with code -1 and the network error message is
 * posted instead.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.LiveTeamPraiseResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class LiveTeamPraiseManager extends AbsManager {
    /**
     * These package-visible fields are read in action(), so any change made to them before the
     * request is sent goes into the parameters.
     */
    long roomId;
    long roomMatchId;
    long teamId;
    int type;

    public LiveTeamPraiseManager(long roomId,long roomMatchId,long teamId,int type){
        super(URLSetting.BaseUrl + "/live/room/praise");
        this.roomId =roomId;
        this.roomMatchId =roomMatchId;
        this.teamId = teamId;
        this.type=type;
    }

    @Override
    protected void action() {
        // A new map is built on each call, so repeated sends do not share or accumulate
        // parameters; every long or int is sent as text, for example teamId 15 as "15".
        HashMap<String, String> map=new HashMap<>();
        map.put("roomId",""+roomId);
        map.put("roomMatchId",""+roomMatchId);
        map.put("teamId",""+teamId);
        map.put("type",""+type);
        OkHttpUtil.getInstance().post(url, map, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        LiveTeamPraiseResult dtoResult = JsonMapper.nonDefaultMapper().fromJson(ack, LiveTeamPraiseResult.class);
        if (dtoResult != null) {
            EventBus.getDefault().post(dtoResult);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String errorMsg) {
        LiveTeamPraiseResult dtoResult = new LiveTeamPraiseResult();
        dtoResult.setCode(-1);
        dtoResult.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dtoResult);
    }
}
