/*
 * Holds one page of team search results as a list of BBTeamDTO items, plus a flag that tells
 * whether a further page follows.
 */
package com.ixvitro.basketball.data.dto.team;

import java.util.List;

public class BBTeamDTOData {
    private List<BBTeamDTO> results;
    private boolean hasNext;

    public List<BBTeamDTO> getResults() {
        return results;
    }

    public void setResults(List<BBTeamDTO> results) {
        this.results = results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
