/*
 * Carries a CourtFavorite payload together with updateTime, pageNumber and pageSize, all set in
 * the constructor along with the success flag. No message is taken, so msg stays null.
 */
package com.ixvitro.basketball.data.event.court;

import com.ixvitro.basketball.data.dto.court.CourtFavorite;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 收藏的球场列表
 */
public class EventCourtFavoriteDTOResult extends EventBaseResult {
    private CourtFavorite data;
    /**
     * Copied as passed and returned unchanged, with no range or order checks; a pageSize of 0
     * stays 0.
     */
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    public EventCourtFavoriteDTOResult(boolean isSuccess, CourtFavorite data, long updateTime, int pageNumber, int pageSize) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public CourtFavorite getData() {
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
