/*
 * Holds only the success flag and message, set in the constructor, with no field of its own.
 */
package com.ixvitro.basketball.data.event.alliance;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 联盟是否已收藏
 */
public class EventIsFavoriteAllianceResult extends EventBaseResult {
    public EventIsFavoriteAllianceResult(boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.msg = msg;
    }
}
