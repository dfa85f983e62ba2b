/*
 * Adds an int state and an int type to the success flag and message; two constructors differ only
 * in whether state is given.
 */
package com.ixvitro.basketball.data.event.fans;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 关注/粉丝操作结果, type 区分操作, state 为关系状态
 */
public class EventFansCommonDataResult extends EventBaseResult {
    private int state;
    private int type;

    /**
     * Leaves state at its default 0, so a reader cannot tell this case from an explicit state of
     * 0.
     */
    public EventFansCommonDataResult(boolean isSuccess, String msg, int type) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.type = type;
    }

    public EventFansCommonDataResult(boolean isSuccess, String msg, int state, int type) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.state = state;
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }
}
