/*
 * Wraps the result of an alliance detail lookup: the inherited isSuccess flag plus an AllianceDTO
 * payload that can be read or replaced after construction.
 */
package com.ixvitro.basketball.data.event.alliance;

import com.ixvitro.basketball.data.dto.alliance.AllianceDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 联盟信息返回
 */
public class EventAllianceDetailResult extends EventBaseResult {
    private AllianceDTO data;

    /**
     * Sets only the flag and the payload; the inherited msg field is not assigned here.
     */
    public EventAllianceDetailResult(boolean isSuccess, AllianceDTO data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public AllianceDTO getData() {
        return data;
    }

    public void setData(AllianceDTO data) {
        this.data = data;
    }
}
