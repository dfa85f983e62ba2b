/*
 * Carries a SingleScoreSortDTOList and an int type alongside the success flag, all set in the
 * constructor. No message is taken, so msg stays null; of the added fields only data has a getter.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.SingleScoreSortDTOList;

/**
 * 生涯排行结果, type 1 生涯 2 最高
 */
public class EventSingleScoreSortDTOResult extends EventBaseResult {
    private SingleScoreSortDTOList data;
    private int type;

    public EventSingleScoreSortDTOResult(boolean isSuccess, SingleScoreSortDTOList data, int type) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.type = type;
    }

    public SingleScoreSortDTOList getData() {
        return data;
    }
}
