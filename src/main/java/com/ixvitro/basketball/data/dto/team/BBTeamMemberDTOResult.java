/*
 * Wraps a BBmemberResults object as the data payload of a CommonResult response.
 */
package com.ixvitro.basketball.data.dto.team;

import com.ixvitro.basketball.data.dto.CommonResult;

public class BBTeamMemberDTOResult extends CommonResult {
    
    private BBmemberResults data;

	public BBmemberResults getData() {
		return data;
	}

	public void setData(BBmemberResults data) {
		this.data = data;
	}

}
