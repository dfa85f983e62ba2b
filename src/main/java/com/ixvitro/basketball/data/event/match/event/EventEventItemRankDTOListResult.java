/*
 * Wraps a ranking list, an EventItemRankDTOList, with the success flag and message stored in
 * inherited fields.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.EventItemRankDTOList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 排名列表返回
 *
 */

public class EventEventItemRankDTOListResult extends EventBaseResult {
    private EventItemRankDTOList data;

    /**
     * Stores all three values as given, with no checks.
     */
    public EventEventItemRankDTOListResult(boolean isSuccess, EventItemRankDTOList data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public EventItemRankDTOList getData() {
        return data;
    }

    public void setData(EventItemRankDTOList data) {
        this.data = data;
    }
}
