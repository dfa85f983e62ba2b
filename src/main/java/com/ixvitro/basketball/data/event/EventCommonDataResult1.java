/*
 * A distinct type carrying the same success flag and message as EventCommonDataResult, both set in
 * the constructor.
 */
package com.ixvitro.basketball.data.event;

/**
 * 关注赛事的请求结果
 */
public class EventCommonDataResult1 extends EventBaseResult {
    public EventCommonDataResult1(boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.msg = msg;
    }
}
