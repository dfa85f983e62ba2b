/*
 * Carries a MatchStaffDTO as the data payload, alongside the fields inherited from CommonResult.
 */
package com.ixvitro.basketball.data.dto.match.entry;

import com.ixvitro.basketball.data.dto.CommonResult;

public class MatchStaffDTOResult extends CommonResult {
    private MatchStaffDTO data;

    public MatchStaffDTO getData() {
        return data;
    }

    public void setData(MatchStaffDTO data) {
        this.data = data;
    }
}
