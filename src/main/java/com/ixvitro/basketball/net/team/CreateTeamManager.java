/*
 * Creates a team together with its members by POSTing the DTO as JSON to TeamsUrl + "add". It then
 * posts an EventAddBBTeamDTOResult, the same event type AddOrModifyTeamManager uses. The request
 * is serialised with the non-default mapper, while the reply is read with a plain Gson instance. A
 * null parse is handled as a failure.
 */
package com.ixvitro.basketball.net.team;

import com.google.gson.Gson;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.AddBBTeamResult;
import com.ixvitro.basketball.data.dto.team.BBTeamAndMemberReqDTO;
import com.ixvitro.basketball.data.event.team.EventAddBBTeamDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class CreateTeamManager extends AbsManager {

    private BBTeamAndMemberReqDTO dto;

    public CreateTeamManager(BBTeamAndMemberReqDTO dto) {
        // No separator is added, so TeamsUrl is used directly as the prefix of "add".
        super(URLSetting.TeamsUrl + "add");
        this.dto = dto;
    }

    @Override
    protected void action() {
        // Uses nonDefaultMapper here, whereas the other DTO POSTs in these files use
        // nonEmptyMapper for the request body.
        String jsonStr = JsonMapper.nonDefaultMapper().toJson(dto);
        OkHttpUtil.getInstance().post(url, null, jsonStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        Gson gson = new Gson();
        AddBBTeamResult result = gson.fromJson(ack,AddBBTeamResult.class);
        // Gson returns null for an empty reply, which lands in this branch.
        if (result == null) {
            onSendFailure("");
            return;
        }
        if (result.getCode() == 0){
            EventBus.getDefault().post(new EventAddBBTeamDTOResult(true, result.getData(), result.getMsg()));
        }else{
            EventBus.getDefault().post(new EventAddBBTeamDTOResult(false, result.getData(), result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The reason is passed straight through, so a null parse produces an empty message.
        EventBus.getDefault().post(new EventAddBBTeamDTOResult(false, 0L, reason));
    }
}
