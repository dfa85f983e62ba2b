/*
 * Carries honor data as one TeamUserHonorDTOList together with the inherited success flag. The
 * constructor sets both, and setData can replace the payload afterwards.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.TeamUserHonorDTOList;

/**
 * 荣誉
 *
 */
public class EventTeamUserHonorDTOListResult extends EventBaseResult{

	private TeamUserHonorDTOList data;
	public EventTeamUserHonorDTOListResult(boolean isSuccess,TeamUserHonorDTOList data){
		this.isSuccess=isSuccess;
		this.data=data;
	}
	public TeamUserHonorDTOList getData() {
		return data;
	}
	public void setData(TeamUserHonorDTOList data) {
		this.data = data;
	}

}
