/*
 * Wraps a single BBTeamDTO as the data payload of a CommonResult response.
 */
package com.ixvitro.basketball.data.dto.team;

import com.ixvitro.basketball.data.dto.CommonResult;

public class BBTeamDTODetailResult extends CommonResult {
    
    private BBTeamDTO data;

    public BBTeamDTO getData() {
        return data;
    }

    public void setData(BBTeamDTO data) {
        this.data = data;
    }
}
