/*
 * Wraps integral exchange records as a RecordDTOList, with the success flag and message stored in
 * inherited fields.
 */
package com.ixvitro.basketball.data.event.integral;

import com.ixvitro.basketball.data.dto.integral.RecordDTOList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 积分兑换记录
 */
public class EventRecordDTOListResult extends EventBaseResult {
    private RecordDTOList data;

    public RecordDTOList getData() {
        return data;
    }

    public void setData(RecordDTOList data) {
        this.data = data;
    }

    /**
     * Stores all three values as given, with no checks.
     */
    public EventRecordDTOListResult(boolean isSuccess, RecordDTOList data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }
}
