/*
 * Carries a long data value with the success flag and message, all set in the constructor; data is
 * a primitive, so it always holds a number and never null.
 */
package com.ixvitro.basketball.data.event.alliance;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 创建联盟结果, data 为联盟 id
 */
public class EventAllianceCreateResult extends EventBaseResult {
    private long data;

    public EventAllianceCreateResult(boolean isSuccess, long data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public long getData() {
        return data;
    }
}
