/*
 * Wraps match schedule data, an EventMatchDTOList, with the success flag and message, plus an int
 * type that is passed through unchanged from the constructor.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 请求赛程
 *
 */

public class EventEventMatchDTOListResult extends EventBaseResult {
    private EventMatchDTOList data;
    /**
     * Not interpreted anywhere in this class; it is stored and returned as given, with no range
     * check.
     */
    private int type;

    /**
     * Assigns all four values in order without validation.
     */
    public EventEventMatchDTOListResult(boolean isSuccess, EventMatchDTOList data, String msg, int type) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
        this.type = type;
    }

    public EventMatchDTOList getData() {
        return data;
    }

    public void setData(EventMatchDTOList data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
