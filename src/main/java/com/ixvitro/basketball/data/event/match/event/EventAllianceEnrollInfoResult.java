/*
 * Wraps alliance enrollment information, an AllianceEnrollInfo, with the inherited success flag.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.AllianceEnrollInfo;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 获取联盟报名信息接口返回
 */
public class EventAllianceEnrollInfoResult extends EventBaseResult {
    private AllianceEnrollInfo data;

    public AllianceEnrollInfo getData() {
        return data;
    }

    public void setData(AllianceEnrollInfo data) {
        this.data = data;
    }

    /**
     * Takes no message parameter, so msg is left unassigned.
     */
    public EventAllianceEnrollInfoResult(boolean isSuccess, AllianceEnrollInfo data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }
}
