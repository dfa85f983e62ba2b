/*
 * Extends CommonResult with an IntegralGoodDTOList payload, which stays null until setData assigns
 * it.
 */
package com.ixvitro.basketball.data.dto.integral;

import com.ixvitro.basketball.data.dto.CommonResult;

public class IntegralGoodDTOListResulst extends CommonResult {

    private IntegralGoodDTOList data;

    public IntegralGoodDTOList getData() {
        return data;
    }

    public void setData(IntegralGoodDTOList data) {
        this.data = data;
    }
}
