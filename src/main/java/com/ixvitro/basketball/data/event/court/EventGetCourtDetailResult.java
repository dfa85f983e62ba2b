/*
 * Wraps a court detail response: a CourtFlowDTO payload, with the success flag and message written
 * into fields inherited from EventBaseResult.
 */
package com.ixvitro.basketball.data.event.court;

import com.ixvitro.basketball.data.dto.court.CourtFlowDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 球场详情返回
 */
public class EventGetCourtDetailResult extends EventBaseResult {
    private CourtFlowDTO data;

    /**
     * Values are stored exactly as passed; nothing is checked or copied.
     */
    public EventGetCourtDetailResult(boolean isSuccess, CourtFlowDTO data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public CourtFlowDTO getData() {
        return data;
    }

    public void setData(CourtFlowDTO data) {
        this.data = data;
    }
}
