/*
 * Posts a team record as JSON to the add-or-modify team URL, then posts an EventAddBBTeamDTOResult
 * with a success flag, the reply's data and its message. action() serialises the DTO, logs it
 * under the "tbc" tag and sends it. Replies that fail to parse are sent through onSendFailure.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.AddBBTeamDTOResult;
import com.ixvitro.basketball.data.dto.team.BBTeamReqDTO;
import com.ixvitro.basketball.data.event.team.EventAddBBTeamDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

public class AddOrModifyTeamManager extends AbsManager {

    private BBTeamReqDTO bbTeamDTO;

    public AddOrModifyTeamManager(BBTeamReqDTO bbTeamDTO) {
        super(URLSetting.AddOrmodifyTeamUrl);
        this.bbTeamDTO = bbTeamDTO;
    }

    @Override
    protected void action() {
        String BBTeamDTO = JsonMapper.nonEmptyMapper().toJson(bbTeamDTO);
        StringUtil.printLog("tbc",BBTeamDTO);
        OkHttpUtil.getInstance().post(url, null, BBTeamDTO, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AddBBTeamDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, AddBBTeamDTOResult.class);
        if (result == null) {
            onSendFailure("");
            return;
        }
        if (result.getCode() == 0){
            // getData() is passed through on both branches, so a failed reply may still carry
            // whatever data value the server returned.
            EventBus.getDefault().post(new EventAddBBTeamDTOResult(true, result.getData(), result.getMsg()));
        }else{
            EventBus.getDefault().post(new EventAddBBTeamDTOResult(false, result.getData(), result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // Failure reports 0L as the data and the given reason as the message. When this is reached
        // from a null parse, the message is the empty string, not getNetErrorMsg().
        EventBus.getDefault().post(new EventAddBBTeamDTOResult(false, 0L, reason));
    }
}
