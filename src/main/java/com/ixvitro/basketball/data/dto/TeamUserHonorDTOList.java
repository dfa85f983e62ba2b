/*
 * Holds a list of TeamUserHonorDTO results and a hasNext flag, set and read independently with no
 * logic between them.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

public class TeamUserHonorDTOList {

    private List<TeamUserHonorDTO> results;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean hasNext;

    public List<TeamUserHonorDTO> getResults() {
        return results;
    }

    public void setResults(List<TeamUserHonorDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
