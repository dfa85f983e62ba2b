/*
 * Wraps one BBTeamPicDTOList page as the data payload of a CommonResult response; null until set.
 */
package com.ixvitro.basketball.data.dto.team;

import com.ixvitro.basketball.data.dto.CommonResult;

public class BBTeamPicDTOListResult extends CommonResult {
    
    private BBTeamPicDTOList data;

    public BBTeamPicDTOList getData() {
        return data;
    }

    public void setData(BBTeamPicDTOList data) {
        this.data = data;
    }
}
