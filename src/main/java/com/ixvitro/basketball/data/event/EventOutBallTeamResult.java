/*
 * Carries only the inherited success flag and message, both set in the constructor.
 */
package com.ixvitro.basketball.data.event;

/**
 * 退出球队结果
 */
public class EventOutBallTeamResult extends EventBaseResult {
    public EventOutBallTeamResult(boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.msg = msg;
    }
}
