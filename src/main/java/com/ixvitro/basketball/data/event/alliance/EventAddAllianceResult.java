/*
 * Holds only the inherited success flag and message, both set in the constructor.
 */
package com.ixvitro.basketball.data.event.alliance;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 球队加入联盟结果
 */
public class EventAddAllianceResult extends EventBaseResult {
    public EventAddAllianceResult(boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.msg = msg;
    }
}
