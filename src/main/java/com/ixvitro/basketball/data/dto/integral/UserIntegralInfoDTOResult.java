/*
 * Extends CommonResult with a single UserIntegralInfoDTO payload, which stays null until setData
 * stores it.
 */
package com.ixvitro.basketball.data.dto.integral;

import com.ixvitro.basketball.data.dto.CommonResult;

public class UserIntegralInfoDTOResult extends CommonResult {

    private UserIntegralInfoDTO data;

    public UserIntegralInfoDTO getData() {
        return data;
    }

    public void setData(UserIntegralInfoDTO data) {
        this.data = data;
    }
}
