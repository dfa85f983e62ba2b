/*
 * Carries an EventNoticeList and a message with the success flag, all set in the constructor, plus
 * an int type that the constructor does not set.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.EventNoticeList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 赛事公告列表
 */
public class EventEventNoticeResult extends EventBaseResult {
    private EventNoticeList data;
    /**
     * type stays 0 until setType is called.
     */
    private int type;

    public EventEventNoticeResult(boolean isSuccess, EventNoticeList data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public EventNoticeList getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
