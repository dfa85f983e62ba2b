/*
 * Extends CommonResult with a UserSummaryDTOList payload; the data field stays null until setData
 * is called.
 */
package com.ixvitro.basketball.data.dto.fans;

import com.ixvitro.basketball.data.dto.CommonResult;

public class UserSummaryDTOListResult extends CommonResult {
    private UserSummaryDTOList data;

    public UserSummaryDTOList getData() {
        return data;
    }

    public void setData(UserSummaryDTOList data) {
        this.data = data;
    }
}
