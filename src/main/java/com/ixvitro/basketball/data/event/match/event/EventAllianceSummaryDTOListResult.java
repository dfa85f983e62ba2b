/*
 * Wraps the list of alliance choices, an AllianceSummaryDTOList, with the inherited success flag.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.AllianceSummaryDTOList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 联盟选择调用接口返回
 */
public class EventAllianceSummaryDTOListResult extends EventBaseResult {
    private AllianceSummaryDTOList data;

    public AllianceSummaryDTOList getData() {
        return data;
    }

    public void setData(AllianceSummaryDTOList data) {
        this.data = data;
    }

    /**
     * Sets only the flag and the payload; msg is not assigned.
     */
    public EventAllianceSummaryDTOListResult(boolean isSuccess, AllianceSummaryDTOList data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }
}
