/*
 * Wraps the team list returned after adding a team, along with the success flag and message held
 * in inherited fields.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.TeamSummaryDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

import java.util.List;

/**
 * 添加团队返回
 */
public class EeventTeamSummaryDTOListResult extends EventBaseResult {
    private List<TeamSummaryDTO> data;

    /**
     * The list reference is stored directly, not copied, and nothing is validated.
     */
    public EeventTeamSummaryDTOListResult(boolean isSuccess, List<TeamSummaryDTO> data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public List<TeamSummaryDTO> getData() {
        return data;
    }

    public void setData(List<TeamSummaryDTO> data) {
        this.data = data;
    }
}
