/*
 * Wraps an activation code state list as the data payload, on top of the fields inherited from
 * CommonResult.
 */
package com.ixvitro.basketball.data.dto.live.code;

import com.ixvitro.basketball.data.dto.CommonResult;

public class ActivationCodeStateResult extends CommonResult {
    /**
     * Package-private, so classes in this package can read it directly as well as through getData.
     */
    ActivationCodeStateList data;

    public ActivationCodeStateList getData() {
        return data;
    }

    public void setData(ActivationCodeStateList data) {
        this.data = data;
    }
}
