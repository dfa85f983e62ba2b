/*
 * Updates an alliance by posting its request DTO as a JSON body to the alliance's URL. The parsed
 * ModifyAllianceResult is then posted on the EventBus, and failures are reported with that same
 * type.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.AllianceReqDTO;
import com.ixvitro.basketball.data.dto.alliance.ModifyAllianceResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class ModifyAllianceManager extends AbsManager {

    private AllianceReqDTO dto;

    public ModifyAllianceManager(long allianceId, AllianceReqDTO dto) {
        super(URLSetting.AllianceUrl + allianceId);
        this.dto = dto;
    }

    @Override
    protected void action() {
        String jsonStr = JsonMapper.nonDefaultMapper().toJson(dto);
        // No form parameters are passed here; the serialized DTO is the request content.
        OkHttpUtil.getInstance().post(url, null, jsonStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        ModifyAllianceResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
                ModifyAllianceResult.class);
        // If the response parses to null, it goes through onSendFailure, so subscribers get the
        // same code -1 result as for a network error. The empty reason is not used there.
        if (result == null) {
            onSendFailure("");
        } else {
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // Any failure is marked by code -1 with the shared network error message, whatever reason
        // was given.
        ModifyAllianceResult dto = new ModifyAllianceResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }

}
