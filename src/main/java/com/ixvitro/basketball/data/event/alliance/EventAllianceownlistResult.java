/*
 * Carries an AllianceList together with updateTime, pageNumber and pageSize, all set in the
 * constructor along with the success flag. No message is taken, so msg stays null.
 */
package com.ixvitro.basketball.data.event.alliance;

import com.ixvitro.basketball.data.dto.alliance.AllianceList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 创建的联盟列表
 */
public class EventAllianceownlistResult extends EventBaseResult {
    private AllianceList data;
    /**
     * Copied as passed and returned unchanged, with no range or order checks.
     */
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    public EventAllianceownlistResult(boolean isSuccess, AllianceList data, long updateTime, int pageNumber, int pageSize) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public AllianceList getData() {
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
