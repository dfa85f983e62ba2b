/*
 * Extends CommonResult with a WxpayPaymentDTO payload; the private field starts as null and is
 * reachable only through getData and setData.
 */
package com.ixvitro.basketball.data.dto.integral;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.WxpayPaymentDTO;

public class ApplyGoodsWxinPayResult extends CommonResult {

    private WxpayPaymentDTO data;

    public WxpayPaymentDTO getData() {
        return data;
    }

    public void setData(WxpayPaymentDTO data) {
        this.data = data;
    }
}
