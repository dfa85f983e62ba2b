/*
 * Response wrapper carrying one match operation info object as its payload, alongside the fields
 * inherited from CommonResult.
 */
package com.ixvitro.basketball.result.match;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.EventMatchOperInfoDTO;

public class MatchOperInfoResult extends CommonResult {
    private EventMatchOperInfoDTO data;

    public EventMatchOperInfoDTO getData() {
        return data;
    }

    public void setData(EventMatchOperInfoDTO data) {
        this.data = data;
    }
}
