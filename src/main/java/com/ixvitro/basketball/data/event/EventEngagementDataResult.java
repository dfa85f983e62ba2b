/*
 * Adds an int type code to the success flag and message; all three are set in the constructor, and
 * type is read back unchanged through getType.
 */
package com.ixvitro.basketball.data.event;

/**
 * 约战操作结果, type 区分操作
 */
public class EventEngagementDataResult extends EventBaseResult {
    private int type;

    public EventEngagementDataResult(boolean isSuccess, String msg, int type) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
