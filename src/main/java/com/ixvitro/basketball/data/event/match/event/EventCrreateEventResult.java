/*
 * Carries a long data value, the success flag and a message, all set in the constructor; data is a
 * primitive, so it can never be null.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 创建赛事结果, data 为赛事 id
 */
public class EventCrreateEventResult extends EventBaseResult {
    private long data;

    public EventCrreateEventResult(boolean isSuccess, long data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public long getData() {
        return data;
    }
}
