/*
 * Carries the success flag and message; getIsSuccess returns the same field as the inherited
 * isSuccess, under a second name.
 */
package com.ixvitro.basketball.data.event.court;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 球场修改或报错结果
 */
public class EventCountModifyOrErrorResult extends EventBaseResult {
    public EventCountModifyOrErrorResult(boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.msg = msg;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }
}
