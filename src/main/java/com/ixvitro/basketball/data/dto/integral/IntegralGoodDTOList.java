/*
 * Holds one page of IntegralGoodDTO results and a hasNext flag for whether another page exists;
 * both are stored and returned unchanged.
 */
package com.ixvitro.basketball.data.dto.integral;

import java.util.List;

public class IntegralGoodDTOList {
    private List<IntegralGoodDTO> results;

    private boolean hasNext;

    public List<IntegralGoodDTO> getResults() {
        return results;
    }

    public void setResults(List<IntegralGoodDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
