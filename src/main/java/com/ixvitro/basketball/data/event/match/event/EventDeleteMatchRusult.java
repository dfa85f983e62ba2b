/*
 * Reports the outcome of deleting a match event using only the inherited success flag and message;
 * it carries no payload.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 删除赛事事件返回
 *
 */

public class EventDeleteMatchRusult extends EventBaseResult {


    public EventDeleteMatchRusult(boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.msg = msg;
    }
}
