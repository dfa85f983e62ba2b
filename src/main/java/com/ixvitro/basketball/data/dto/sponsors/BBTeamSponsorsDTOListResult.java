/*
 * Wraps one BBTeamSponsorsDTOList page as the data payload of a CommonResult response; null until
 * set.
 */
package com.ixvitro.basketball.data.dto.sponsors;

import com.ixvitro.basketball.data.dto.CommonResult;

public class BBTeamSponsorsDTOListResult extends CommonResult {
    
    private BBTeamSponsorsDTOList data;

    public BBTeamSponsorsDTOList getData() {
        return data;
    }

    public void setData(BBTeamSponsorsDTOList data) {
        this.data = data;
    }
}
