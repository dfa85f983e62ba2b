/*
 * Wraps a list of TeamSummaryDTO results from the parent match package, without the hasNext flag
 * that the other list holders here carry.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.match.TeamSummaryDTO;

import java.util.List;

public class TeamSummaryDTOList {

    private List<TeamSummaryDTO> results;

    public List<TeamSummaryDTO> getResults() {
        return results;
    }

    public void setResults(List<TeamSummaryDTO> results) {
        this.results = results;
    }
}
