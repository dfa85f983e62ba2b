/*
 * Holds one page of nearby user entries plus a flag telling whether another page can be requested.
 */
package com.ixvitro.basketball.result.nearby;

import com.ixvitro.basketball.data.dto.NearbyUserDTO;

import java.util.List;

public class NearbyUserData {
    private List<NearbyUserDTO> results;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean hasNext;

    public List<NearbyUserDTO> getResults() {
        return results;
    }

    public void setResults(List<NearbyUserDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
