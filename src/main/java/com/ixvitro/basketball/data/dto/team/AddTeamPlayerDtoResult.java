/*
 * Adds a list of AddTeamPlayerDto entries as the data payload of a CommonResult response; null
 * until set.
 */
package com.ixvitro.basketball.data.dto.team;

import com.ixvitro.basketball.data.dto.CommonResult;

import java.util.List;

public class AddTeamPlayerDtoResult extends CommonResult {
	private List<AddTeamPlayerDto> data;

	public List<AddTeamPlayerDto> getData() {
		return data;
	}

	public void setData(List<AddTeamPlayerDto> data) {
		this.data = data;
	}

}
