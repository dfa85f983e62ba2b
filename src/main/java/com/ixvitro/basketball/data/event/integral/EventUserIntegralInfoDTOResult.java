/*
 * Wraps a user's integral details, a UserIntegralInfoDTO, with the success flag and message set on
 * inherited EventBaseResult fields.
 */
package com.ixvitro.basketball.data.event.integral;

import com.ixvitro.basketball.data.dto.integral.UserIntegralInfoDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 用户积分详情
 */
public class EventUserIntegralInfoDTOResult extends EventBaseResult {
    private UserIntegralInfoDTO data;

    /**
     * Assigns flag, payload and message without validation.
     */
    public EventUserIntegralInfoDTOResult(boolean isSuccess, UserIntegralInfoDTO data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public UserIntegralInfoDTO getData() {
        return data;
    }

    public void setData(UserIntegralInfoDTO data) {
        this.data = data;
    }
}
