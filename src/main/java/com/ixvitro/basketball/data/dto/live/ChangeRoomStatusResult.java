/*
 * Extends CommonResult with an int status that has a getter and setter and defaults to 0.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

/**
 * 修改直播间状态结果
 */
public class ChangeRoomStatusResult extends CommonResult {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
