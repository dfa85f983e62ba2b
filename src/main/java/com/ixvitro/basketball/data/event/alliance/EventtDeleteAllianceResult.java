/*
 * Holds only the success flag and message, set in the constructor, with no field of its own.
 */
package com.ixvitro.basketball.data.event.alliance;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 删除联盟结果
 */
public class EventtDeleteAllianceResult extends EventBaseResult {
    public EventtDeleteAllianceResult(boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.msg = msg;
    }
}
