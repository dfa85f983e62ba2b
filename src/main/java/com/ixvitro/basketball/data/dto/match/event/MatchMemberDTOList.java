/*
 * Holds one page of MatchMemberDTO results with a hasNext flag; MatchMemberDTOListResult carries
 * it as its data payload.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class MatchMemberDTOList {

    /**
     * False unless setHasNext is called.
     */
    private boolean hasNext;
    private List<MatchMemberDTO> results;

    public List<MatchMemberDTO> getResults() {
        return results;
    }

    public void setResults(List<MatchMemberDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
