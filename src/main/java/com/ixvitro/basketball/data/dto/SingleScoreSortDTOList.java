/*
 * Holds a list of SingleScoreSortDTO results plus a hasNext flag, both plain fields with no logic
 * linking them.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

public class SingleScoreSortDTOList {

    private List<SingleScoreSortDTO> results;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean hasNext;

    public List<SingleScoreSortDTO> getResults() {
        return results;
    }

    public void setResults(List<SingleScoreSortDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

}
