/*
 * Wraps the answer to whether an event can be created, a CanAddEventDTO, with the inherited
 * success flag.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.CanAddEventDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 检查是否能创建赛事
 */
public class EventCheckCanCreateResult extends EventBaseResult {
    private CanAddEventDTO data;

    /**
     * Sets only the flag and the payload; msg is not assigned.
     */
    public EventCheckCanCreateResult(boolean isSuccess, CanAddEventDTO data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public CanAddEventDTO getData() {

        return data;
    }

    public void setData(CanAddEventDTO data) {
        this.data = data;
    }
}
