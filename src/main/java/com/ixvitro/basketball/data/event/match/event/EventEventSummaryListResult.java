/*
 * Wraps an event list, an EventSummaryList, along with the success flag and message and two
 * caller-supplied markers, isMy and an int type. None of these values is checked or transformed.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.EventSummaryList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 获取赛事列表
 *
 */

public class EventEventSummaryListResult extends EventBaseResult {

    private EventSummaryList data;
    private boolean isMy;
    /**
     * The initial value 0 can never be seen after construction, because the only constructor
     * always overwrites it.
     */
    private int type = 0;

    /**
     * Assigns all five values in order; none is validated.
     */
    public EventEventSummaryListResult(boolean isSuccess, EventSummaryList data, String msg , boolean isMy , int type) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
        this.isMy = isMy;
        this.type = type;
    }

    public EventSummaryList getData() {
        return data;
    }

    public void setData(EventSummaryList data) {
        this.data = data;
    }

    /**
     * The boolean is read through getIsMy, not through the isMy() form usually used for booleans.
     */
    public boolean getIsMy() {
        return isMy;
    }

    public void setIsMy(boolean my) {
        isMy = my;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
