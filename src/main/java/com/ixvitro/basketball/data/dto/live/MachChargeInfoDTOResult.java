/*
 * Extends CommonResult with a MachChargeInfoDTO payload and an integer type. Both have setters, so
 * code can fill or replace them after the result is created.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

/**
 * 比赛收费信息
 */
public class MachChargeInfoDTOResult extends CommonResult {
    private MachChargeInfoDTO data;
    private int type;

    public MachChargeInfoDTO getData() {
        return data;
    }

    public void setData(MachChargeInfoDTO data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
