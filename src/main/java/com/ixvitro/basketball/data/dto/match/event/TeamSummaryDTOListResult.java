/*
 * Extends CommonResult with a bare list of TeamSummaryDTO as its data, rather than reusing this
 * package's TeamSummaryDTOList wrapper.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.match.TeamSummaryDTO;

import java.util.List;

public class TeamSummaryDTOListResult extends CommonResult {
    private List<TeamSummaryDTO> data;

    public List<TeamSummaryDTO> getData() {
        return data;
    }

    public void setData(List<TeamSummaryDTO> data) {
        this.data = data;
    }
}
