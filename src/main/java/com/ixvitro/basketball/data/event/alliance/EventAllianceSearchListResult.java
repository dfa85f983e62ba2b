/*
 * Wraps an alliance search outcome. The success flag and message go into fields inherited from
 * EventBaseResult, while the AllianceSearchList payload is held in this class.
 */
package com.ixvitro.basketball.data.event.alliance;

import com.ixvitro.basketball.data.dto.alliance.AllianceSearchList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 搜索联盟
 */
public class EventAllianceSearchListResult extends EventBaseResult {
    private AllianceSearchList data;

    /**
     * Stores all three values as given, with no checks, so a null data or msg is kept as null.
     */
    public EventAllianceSearchListResult(boolean isSuccess, AllianceSearchList data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public AllianceSearchList getData() {
        return data;
    }

    public void setData(AllianceSearchList data) {
        this.data = data;
    }
}
