/*
 * Extends CommonResult with one data field holding a ClaimEventTeamDTOList, which is read and
 * written only through its getter and setter.
 */
package com.ixvitro.basketball.data.dto.dataclaim;

import com.ixvitro.basketball.data.dto.CommonResult;

public class ClaimEventTeamDTOListResult extends CommonResult {

	private ClaimEventTeamDTOList data;

	public ClaimEventTeamDTOList getData() {
		return data;
	}

	public void setData(ClaimEventTeamDTOList data) {
		this.data = data;
	}

}
