/*
 * Holds a list of AddTeamPlayerDto entries under a field named data, without extending
 * CommonResult.
 */
package com.ixvitro.basketball.data.dto.team;

import java.util.List;

public class AddTeamPlayerDtoList {
	private List<AddTeamPlayerDto> data;

	public List<AddTeamPlayerDto> getData() {
		return data;
	}

	public void setData(List<AddTeamPlayerDto> data) {
		this.data = data;
	}
	
	

}
