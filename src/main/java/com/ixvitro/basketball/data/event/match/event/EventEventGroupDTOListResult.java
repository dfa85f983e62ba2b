/*
 * Wraps an event group list, an EventGroupDTOList, with the success flag and message kept in
 * inherited EventBaseResult fields.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.EventGroupDTOList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 赛事组列表
 *
 */

public class EventEventGroupDTOListResult extends EventBaseResult {
    private EventGroupDTOList data;

    /**
     * Assigns flag, payload and message without validation.
     */
    public EventEventGroupDTOListResult(boolean isSuccess, EventGroupDTOList data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public EventGroupDTOList getData() {
        return data;
    }

    public void setData(EventGroupDTOList data) {
        this.data = data;
    }
}
