/*
 * Carries a success flag and message from the constructor, with no fields of its own.
 */
package com.ixvitro.basketball.data.event;

/**
 * 注册结果
 */
public class EventRegisterResult extends EventBaseResult {
    public EventRegisterResult(boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.msg = msg;
    }
}
