/*
 * Loads one event team with a GET on BaseUrl + "/event/eventteam/" + teamId and posts the parsed
 * EventTeamDTOResult as is. If the reply cannot be parsed or the request fails, a result with code
 * -1 and the network error message is posted instead, so subscribers see one type either way.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.EventTeamDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetEventTeamInfoManager extends AbsManager {

    public GetEventTeamInfoManager(long teamId) {
        super(URLSetting.BaseUrl + "/event/eventteam/"+teamId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventTeamDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,EventTeamDTOResult.class);

        // Non-zero server codes are not filtered here; only a null parse is turned into the local
        // failure.
        if (result == null) {
            onSendFailure("");
        }else{
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventTeamDTOResult dto = new EventTeamDTOResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
