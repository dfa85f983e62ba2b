/*
 * Holds the result of the add-team-player screen request: a success flag, a list of
 * AddTeamPlayerDto and a message, all set together by the single constructor.
 */
package com.ixvitro.basketball.data.event.team;

import com.ixvitro.basketball.data.dto.team.AddTeamPlayerDto;
import com.ixvitro.basketball.data.event.EventBaseResult;

import java.util.List;

/**
 * 球队管理添加队员界面返回的信息
 *
 */
public class EventAddTeamPlayerDtoResult extends EventBaseResult {
    private List<AddTeamPlayerDto> data;

    /**
     * There is no no-argument constructor, so every instance gets all three values at creation;
     * data is stored as passed, null included.
     */
    public EventAddTeamPlayerDtoResult(boolean isSuccess,
                                       List<AddTeamPlayerDto> data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public List<AddTeamPlayerDto> getData() {
        return data;
    }

    public void setData(List<AddTeamPlayerDto> data) {
        this.data = data;
    }

}
