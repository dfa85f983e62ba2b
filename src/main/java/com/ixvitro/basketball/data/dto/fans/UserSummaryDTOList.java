/*
 * Wraps one page of UserSummaryDTO results with a hasNext flag, storing both exactly as given.
 */
package com.ixvitro.basketball.data.dto.fans;

import java.util.List;

public class UserSummaryDTOList {
    /**
     * Null until setResults runs; getResults hands back this same list, not a copy.
     */
    private List<UserSummaryDTO> results;

    private boolean hasNext;



    public List<UserSummaryDTO> getResults() {
        return results;
    }

    public void setResults(List<UserSummaryDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
