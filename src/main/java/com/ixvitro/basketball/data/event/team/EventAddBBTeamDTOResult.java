/*
 * Carries a long data value, the success flag and a message, all set in the constructor; data is a
 * primitive, so it can never be null.
 */
package com.ixvitro.basketball.data.event.team;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 创建/修改球队结果, data 为球队 id
 */
public class EventAddBBTeamDTOResult extends EventBaseResult {
    private long data;

    public EventAddBBTeamDTOResult(boolean isSuccess, long data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public long getData() {
        return data;
    }
}
