/*
 * Extends CommonResult with an ActivationCodePriceDTO payload, read through getData and null until
 * setData runs.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

public class ActivationCodePriceDTOResult extends CommonResult{
    private ActivationCodePriceDTO data;

    public ActivationCodePriceDTO getData() {
        return data;
    }

    public void setData(ActivationCodePriceDTO data) {
        this.data = data;
    }
}
