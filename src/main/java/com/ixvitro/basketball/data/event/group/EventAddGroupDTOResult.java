/*
 * Carries a long data value with the success flag; no message is taken, so msg stays null, and
 * data is a primitive that can never be null.
 */
package com.ixvitro.basketball.data.event.group;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 创建群聊结果, data 为群 id
 */
public class EventAddGroupDTOResult extends EventBaseResult {
    private long data;

    public EventAddGroupDTOResult(boolean isSuccess, long data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public long getData() {
        return data;
    }
}
