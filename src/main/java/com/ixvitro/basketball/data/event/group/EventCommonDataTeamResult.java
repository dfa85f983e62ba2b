/*
 * Adds an int action code to the success flag and message, all three set in the constructor;
 * getAction returns action unchanged.
 */
package com.ixvitro.basketball.data.event.group;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 群免打扰设置结果
 */
public class EventCommonDataTeamResult extends EventBaseResult {
    private int action;

    public EventCommonDataTeamResult(boolean isSuccess, String msg, int action) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
