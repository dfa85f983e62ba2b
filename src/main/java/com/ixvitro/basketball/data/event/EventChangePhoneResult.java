/*
 * Carries the outcome of a phone-number change as a success flag and a message, both stored in
 * fields inherited from EventBaseResult.
 */
package com.ixvitro.basketball.data.event;

/**
 * 修改手机结果
 *
 */
public class EventChangePhoneResult extends EventBaseResult{
    public EventChangePhoneResult(boolean isSuccess,String msg) {
        super();
        this.isSuccess = isSuccess;
        this.msg = msg;
    }
}
