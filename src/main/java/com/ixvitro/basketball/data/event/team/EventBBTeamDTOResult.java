/*
 * Carries a BBTeamDTOData payload together with updateTime, pageNumber and pageSize, all set in
 * the constructor along with the success flag. No message is taken, so msg stays null.
 */
package com.ixvitro.basketball.data.event.team;

import com.ixvitro.basketball.data.dto.team.BBTeamDTOData;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 球队列表
 */
public class EventBBTeamDTOResult extends EventBaseResult {
    private BBTeamDTOData data;
    /**
     * Copied as passed and returned unchanged, with no range or order checks; a pageNumber of 0
     * stays 0.
     */
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    public EventBBTeamDTOResult(boolean isSuccess, BBTeamDTOData data, long updateTime, int pageNumber, int pageSize) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public BBTeamDTOData getData() {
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
