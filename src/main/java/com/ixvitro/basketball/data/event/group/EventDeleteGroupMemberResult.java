/*
 * Adds an int position to the success flag and message, all set in the constructor; position is
 * returned exactly as given, with no range check.
 */
package com.ixvitro.basketball.data.event.group;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 删除群成员结果
 */
public class EventDeleteGroupMemberResult extends EventBaseResult {
    private int position;

    public EventDeleteGroupMemberResult(boolean isSuccess, String msg, int position) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
