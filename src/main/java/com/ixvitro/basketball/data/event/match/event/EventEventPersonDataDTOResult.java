/*
 * Wraps one member's data across all events, an EventPersonDataDTOList, with the inherited success
 * flag.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.EventPersonDataDTOList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 获取该成员在全部赛事中的信息返回
 */
public class EventEventPersonDataDTOResult extends EventBaseResult {
    private EventPersonDataDTOList data;

    public EventPersonDataDTOList getData() {
        return data;
    }

    public void setData(EventPersonDataDTOList data) {
        this.data = data;
    }

    /**
     * Sets only the payload and the flag; msg is not assigned.
     */
    public EventEventPersonDataDTOResult(boolean isSuccess, EventPersonDataDTOList data) {
        this.data = data;
        this.isSuccess = isSuccess;
    }
}
