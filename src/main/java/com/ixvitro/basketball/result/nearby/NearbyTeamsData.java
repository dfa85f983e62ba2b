/*
 * Holds one page of nearby team entries plus a flag telling whether another page can be requested.
 */
package com.ixvitro.basketball.result.nearby;

import com.ixvitro.basketball.data.dto.NearbyTeamsDTO;

import java.util.List;

public class NearbyTeamsData {

    private List<NearbyTeamsDTO> results;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean hasNext;

    public List<NearbyTeamsDTO> getResults() {
        return results;
    }

    public void setResults(List<NearbyTeamsDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
