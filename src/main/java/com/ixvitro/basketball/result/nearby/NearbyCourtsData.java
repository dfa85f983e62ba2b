/*
 * Holds one page of nearby court entries plus a flag telling whether another page can be
 * requested.
 */
package com.ixvitro.basketball.result.nearby;

import com.ixvitro.basketball.data.dto.NearbyCourtsDTO;

import java.util.List;

public class NearbyCourtsData {
    private List<NearbyCourtsDTO> results;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean hasNext;

    public List<NearbyCourtsDTO> getResults() {
        return results;
    }

    public void setResults(List<NearbyCourtsDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
