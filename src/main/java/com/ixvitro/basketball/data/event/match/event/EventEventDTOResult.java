/*
 * Wraps the EventDTO produced when a schedule is created, with the success flag and message in
 * inherited fields.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.EventDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 *创建赛程返回
 *
 */

public class EventEventDTOResult extends EventBaseResult {
    private EventDTO data;

    /**
     * Stores all three values as given, with no checks.
     */
    public EventEventDTOResult(boolean isSuccess, EventDTO data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public EventDTO getData() {
        return data;
    }

    public void setData(EventDTO data) {
        this.data = data;
    }
}
