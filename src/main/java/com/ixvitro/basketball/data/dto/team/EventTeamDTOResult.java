/*
 * Wraps a single EventTeamDTO as the data payload of a CommonResult response.
 */
package com.ixvitro.basketball.data.dto.team;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EventTeamDTOResult extends CommonResult {
    
    private EventTeamDTO data;
    
    public EventTeamDTO getData() {
		return data;
	}
    
    public void setData(EventTeamDTO data) {
		this.data = data;
	}
}
