/*
 * Extends CommonResult with one WxpayPaymentDTO payload in a private data field behind accessors.
 */
package com.ixvitro.basketball.data.dto;

public class WxpayPaymentDTOResult extends CommonResult {

    private WxpayPaymentDTO data;

    public WxpayPaymentDTO getData() {
        return data;
    }

    public void setData(WxpayPaymentDTO data) {
        this.data = data;
    }
}
