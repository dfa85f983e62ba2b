/*
 * Extends CommonResult with an AlreadyAliPayDTO payload held in a package-private field, so code
 * in the same package can reach it without the accessors.
 */
package com.ixvitro.basketball.data.dto.integral;

import com.ixvitro.basketball.data.dto.AlreadyAliPayDTO;
import com.ixvitro.basketball.data.dto.CommonResult;

public class ApplyGoodsAlipayResult extends CommonResult {

    AlreadyAliPayDTO data;

    public AlreadyAliPayDTO getData() {
        return data;
    }

    public void setData(AlreadyAliPayDTO data) {
        this.data = data;
    }
}
