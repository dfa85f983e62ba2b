/*
 * Carries an AllianceMemberList with updateTime, pageNumber and pageSize, all set in the
 * constructor with the success flag; msg stays null. Of the added fields, only data has a getter,
 * so the paging values cannot be read back through this class.
 */
package com.ixvitro.basketball.data.event.alliance;

import com.ixvitro.basketball.data.dto.alliance.AllianceMemberList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 联盟成员列表
 */
public class EventAllianceMemberListResult extends EventBaseResult {
    private AllianceMemberList data;
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    public EventAllianceMemberListResult(boolean isSuccess, AllianceMemberList data, long updateTime, int pageNumber, int pageSize) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public AllianceMemberList getData() {
        return data;
    }
}
