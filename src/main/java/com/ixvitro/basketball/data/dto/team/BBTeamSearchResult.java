/*
 * Wraps one BBTeamSearch page as the data payload of a CommonResult response.
 */
package com.ixvitro.basketball.data.dto.team;

import com.ixvitro.basketball.data.dto.CommonResult;

public class BBTeamSearchResult extends CommonResult {
    private BBTeamSearch data;
    
    
    public BBTeamSearch getData() {
		return data;
	}

    public void setData(BBTeamSearch data) {
		this.data = data;
	}
}
