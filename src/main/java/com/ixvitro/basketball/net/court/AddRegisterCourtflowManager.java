/*
 * Registers a court flow by posting the request DTO as JSON to the courtflow URL, then posts the
 * parsed AddCourtDTOResult on the EventBus. On a network failure it posts a result of the same
 * type with code -1 and the shared network error message, so subscribers branch on the code.
 */
package com.ixvitro.basketball.net.court;

import com.ixvitro.basketball.data.AddCourtDTOResult;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.court.CourtFlowReqDTO;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class AddRegisterCourtflowManager extends AbsManager {
    private CourtFlowReqDTO reqDTO;

    public AddRegisterCourtflowManager(CourtFlowReqDTO reqDTO) {
        super(URLSetting.courtUrl + "courtflow");
        this.reqDTO = reqDTO;
    }

    @Override
    protected void action() {
        String jsonStr = JsonMapper.nonDefaultMapper().toJson(reqDTO);
        OkHttpUtil.getInstance().post(url, null, jsonStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AddCourtDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
                AddCourtDTOResult.class);
        // The result is posted without checking its code, which is left to subscribers.
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onSendFailure(String reason) {
        AddCourtDTOResult dto = new AddCourtDTOResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }

}
