/*
 * Posts an exit request for one team and announces the result as an EventOutBallTeamResult. The
 * path is built once in the constructor, action() posts it with no body, and the reply is parsed
 * into CommonDataResult and mapped to a success flag plus a message.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventOutBallTeamResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

//退出球队
public class OutBallTeamManager extends AbsManager {
    public OutBallTeamManager(long bbteamId) {
        // The team id sits between the teams URL and the exit suffix, e.g. id 7 gives TeamsUrl +
        // "7/exit".
        super(URLSetting.TeamsUrl + bbteamId+"/exit");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url,this);
    }

    @Override
    protected void onSendSuccess(String result) {
       CommonDataResult commonDataResult = JsonMapper.nonDefaultMapper().fromJson(result, CommonDataResult.class);
        if (commonDataResult == null) {
            // When the reply cannot be parsed, the raw response text is forwarded as the message.
            EventBus.getDefault().post(new EventOutBallTeamResult(false,result));
        } else if (commonDataResult.getCode() == 0) {
            EventBus.getDefault().post(new EventOutBallTeamResult(true,commonDataResult.getMsg()));
        } else {
            EventBus.getDefault().post(new EventOutBallTeamResult(false,commonDataResult.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String result) {
        EventBus.getDefault().post(new EventOutBallTeamResult(false,result));
    }
}
