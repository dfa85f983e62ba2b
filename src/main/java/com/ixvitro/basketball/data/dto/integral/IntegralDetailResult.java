/*
 * Extends CommonResult with one IntegralGoodDTO as its payload, which stays null until setData
 * stores it.
 */
package com.ixvitro.basketball.data.dto.integral;

import com.ixvitro.basketball.data.dto.CommonResult;

public class IntegralDetailResult extends  CommonResult{

    private IntegralGoodDTO data;

    public IntegralGoodDTO getData() {
        return data;
    }

    public void setData(IntegralGoodDTO data) {
        this.data = data;
    }

}
