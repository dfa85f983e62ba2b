/*
 * Creates an alliance by posting an AllianceReqDTO as JSON to AllianceUrl and reports the outcome
 * as an EventAllianceCreateResult on the default EventBus. A code of 0 marks success, and the
 * event carries the reply's data and message in both branches.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.AllianceCreateResult;
import com.ixvitro.basketball.data.dto.alliance.AllianceReqDTO;
import com.ixvitro.basketball.data.event.alliance.EventAllianceCreateResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class CreateAllianceManager extends AbsManager {

    private AllianceReqDTO dto;

    public CreateAllianceManager(AllianceReqDTO dto) {
        super(URLSetting.AllianceUrl);
        this.dto = dto;
    }

    @Override
    protected void action() {
        // The DTO is serialized only when action runs, so changes made to the same object after
        // construction are still sent.
        String jsonStr = JsonMapper.nonEmptyMapper().toJson(dto);
        OkHttpUtil.getInstance().post(url, null, jsonStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AllianceCreateResult result = JsonMapper.nonDefaultMapper().fromJson(ack, AllianceCreateResult.class);
        if (result != null) {
            if (result.getCode() == 0) {
                EventBus.getDefault().post(new EventAllianceCreateResult(true, result.getData(), result.getMsg()));
            } else {
                EventBus.getDefault().post(new EventAllianceCreateResult(false, result.getData(), result.getMsg()));
            }
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // Failure ignores the reason and posts 0 as data with the network error text.
        EventBus.getDefault().post(new EventAllianceCreateResult(false, 0L, getNetErrorMsg()));
    }
}
