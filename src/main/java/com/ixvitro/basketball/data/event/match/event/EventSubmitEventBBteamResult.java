/*
 * Carries a long data value, the success flag and a message, all set in the constructor; data is a
 * primitive, so it can never be null.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 赛事报名提交结果
 */
public class EventSubmitEventBBteamResult extends EventBaseResult {
    private long data;

    public EventSubmitEventBBteamResult(boolean isSuccess, long data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public long getData() {
        return data;
    }
}
