/*
 * Extends CommonResult with a CanAddEventDTO payload carrying the two creation-check flags.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class CheckCanCreateResult extends  CommonResult {
    private CanAddEventDTO data;

    public CanAddEventDTO getData() {
        return data;
    }

    public void setData(CanAddEventDTO data) {
        this.data = data;
    }
}
