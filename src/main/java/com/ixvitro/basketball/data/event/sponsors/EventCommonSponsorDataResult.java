/*
 * Adds an int type code to the success flag and message, all set in the constructor and read back
 * unchanged through getType.
 */
package com.ixvitro.basketball.data.event.sponsors;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 赞助商操作结果, type 区分操作
 */
public class EventCommonSponsorDataResult extends EventBaseResult {
    private int type;

    public EventCommonSponsorDataResult(boolean isSuccess, String msg, int type) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
