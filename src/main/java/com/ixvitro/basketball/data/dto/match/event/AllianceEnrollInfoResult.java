/*
 * Extends CommonResult with a single data payload of type AllianceEnrollInfo, stored and returned
 * by reference through setData and getData.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class AllianceEnrollInfoResult extends  CommonResult {
    private AllianceEnrollInfo data;

    public AllianceEnrollInfo getData() {
        return data;
    }

    public void setData(AllianceEnrollInfo data) {
        this.data = data;
    }
}
