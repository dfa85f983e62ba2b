/*
 * Wraps a list of EventTeamRankDTO entries with the inherited success flag.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.EventTeamRankDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

import java.util.List;

/**
 * 团队信息返回
 *
 */
public class EventEventTeamRankDTOResult extends EventBaseResult {
    private List<EventTeamRankDTO> data;

    public List<EventTeamRankDTO> getData() {
        return data;
    }

    public void setData(List<EventTeamRankDTO> data) {
        this.data = data;
    }

    /**
     * Sets only the list and the flag; msg is not assigned, and the list reference is stored
     * without copying.
     */
    public EventEventTeamRankDTOResult(boolean isSuccess, List<EventTeamRankDTO> data) {
        this.data = data;
        this.isSuccess = isSuccess;
    }
}
