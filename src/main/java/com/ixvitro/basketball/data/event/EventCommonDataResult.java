/*
 * Pairs a success flag with a message, both set in the constructor and read through the inherited
 * getters.
 */
package com.ixvitro.basketball.data.event;

/**
 * 通用请求结果: 成功与否和提示信息
 */
public class EventCommonDataResult extends EventBaseResult {
    public EventCommonDataResult(boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.msg = msg;
    }
}
