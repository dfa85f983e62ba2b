/*
 * Carries a BBTeamDTO and an int type with the success flag, all set in the constructor; no
 * message is taken, so msg stays null, and type comes back unchanged.
 */
package com.ixvitro.basketball.data.event.team;

import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 球队详情
 */
public class EventBBTeamDTODetailResult extends EventBaseResult {
    private BBTeamDTO data;
    private int type;

    public EventBBTeamDTODetailResult(boolean isSuccess, BBTeamDTO data, int type) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.type = type;
    }

    public BBTeamDTO getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
