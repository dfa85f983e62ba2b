/*
 * Holds one page of match members from a response, with a flag telling whether more pages follow.
 */
package com.ixvitro.basketball.result.match;

import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;

import java.util.List;

public class MatchMemberData {
    private List<MatchMemberDTO> results;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean hasNext;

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
