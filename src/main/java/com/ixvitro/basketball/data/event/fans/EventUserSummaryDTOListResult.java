/*
 * Wraps a personal fans listing, a UserSummaryDTOList, together with the inherited success flag.
 */
package com.ixvitro.basketball.data.event.fans;

import com.ixvitro.basketball.data.dto.fans.UserSummaryDTOList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 获取个人粉丝返回
 */
public class EventUserSummaryDTOListResult extends EventBaseResult {
    private UserSummaryDTOList data;

    public UserSummaryDTOList getData() {
        return data;
    }

    public void setData(UserSummaryDTOList data) {
        this.data = data;
    }

    /**
     * Only the flag and the payload are set; msg is left unassigned.
     */
    public EventUserSummaryDTOListResult(boolean isSuccess, UserSummaryDTOList data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }
}
