/*
 * Carries an EventNoticeDetailDTO and a message with the success flag, all set in the constructor,
 * plus an int type that the constructor does not set.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.EventNoticeDetailDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 赛事公告详情
 */
public class EventEventNoticeDetailDTOResult extends EventBaseResult {
    private EventNoticeDetailDTO data;
    /**
     * type stays 0 until setType is called, so readers see 0 for any result whose type was never
     * set.
     */
    private int type;

    public EventEventNoticeDetailDTOResult(boolean isSuccess, EventNoticeDetailDTO data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public EventNoticeDetailDTO getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
