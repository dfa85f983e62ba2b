/*
 * Wraps a match event's detail, an EventMatchInfoDTO, with the success flag and message kept in
 * inherited EventBaseResult fields.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 赛事详情返回
 *
 */
public class EventEventMatchInfoDTOResult extends EventBaseResult {
    private EventMatchInfoDTO data;

    /**
     * Stores all three values as given, with no checks.
     */
    public EventEventMatchInfoDTOResult(boolean isSuccess, EventMatchInfoDTO data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public EventMatchInfoDTO getData() {
        return data;
    }

    public void setData(EventMatchInfoDTO data) {
        this.data = data;
    }
}
