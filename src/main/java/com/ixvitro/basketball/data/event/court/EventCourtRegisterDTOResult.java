/*
 * Carries a CourtRegister payload together with updateTime, pageNumber and pageSize, all set in
 * the constructor along with the success flag. No message is taken, so msg stays null.
 */
package com.ixvitro.basketball.data.event.court;

import com.ixvitro.basketball.data.dto.court.CourtRegister;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 我登记的球场列表
 */
public class EventCourtRegisterDTOResult extends EventBaseResult {
    private CourtRegister data;
    /**
     * Copied as passed and returned unchanged, with no range or order checks; a pageNumber of 0
     * stays 0.
     */
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    public EventCourtRegisterDTOResult(boolean isSuccess, CourtRegister data, long updateTime, int pageNumber, int pageSize) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public CourtRegister getData() {
        return data;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }
}
