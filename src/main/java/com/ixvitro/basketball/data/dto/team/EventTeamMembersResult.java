/*
 * Wraps a list of EventTeamMemberDTO entries as the data payload of a CommonResult response; null
 * until set.
 */
package com.ixvitro.basketball.data.dto.team;

import com.ixvitro.basketball.data.dto.CommonResult;

import java.util.List;

public class EventTeamMembersResult extends CommonResult {

	private List<EventTeamMemberDTO> data;

	public List<EventTeamMemberDTO> getData() {
		return data;
	}

	public void setData(List<EventTeamMemberDTO> data) {
		this.data = data;
	}

}
