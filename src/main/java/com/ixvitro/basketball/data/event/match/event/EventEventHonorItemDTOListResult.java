/*
 * Wraps an event's honor list, an EventHonorItemDTOList, together with the success flag and
 * message stored in inherited fields.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.EventHonorItemDTOList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 赛事荣誉
 *
 */
public class EventEventHonorItemDTOListResult extends EventBaseResult {
    private EventHonorItemDTOList data;

    public EventHonorItemDTOList getData() {
        return data;
    }

    public void setData(EventHonorItemDTOList data) {
        this.data = data;
    }

    /**
     * Declared after the accessors, but it assigns flag, payload and message as given, like the
     * other result constructors.
     */
    public EventEventHonorItemDTOListResult(boolean isSuccess, EventHonorItemDTOList data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }
}
