/*
 * Extends CommonResult with a data payload that is a plain list of EventTeamRankDTO, with no
 * hasNext flag unlike the list wrappers here.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

import java.util.List;

public class EventTeamRankDTOResult extends CommonResult {

    private List<EventTeamRankDTO> data;

    public List<EventTeamRankDTO> getData() {
        return data;
    }

    public void setData(List<EventTeamRankDTO> data) {
        this.data = data;
    }
}
