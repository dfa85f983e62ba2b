/*
 * Adds an int type code to the success flag and message, all set in the constructor and read back
 * unchanged.
 */
package com.ixvitro.basketball.data.event.match.entry;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 录入比赛操作结果, type 区分操作
 */
public class EventCommonEntryDataResult extends EventBaseResult {
    private int type;

    public EventCommonEntryDataResult(boolean isSuccess, String msg, int type) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
