/*
 * Holds one page of EventPersonDataDTO entries together with a hasNext flag, both stored exactly
 * as given.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class EventPersonDataDTOList {

    /**
     * A primitive boolean, so it reads as false until setHasNext is called.
     */
    private boolean hasNext;
    private List<EventPersonDataDTO> results;

    public List<EventPersonDataDTO> getResults() {
        return results;
    }

    public void setResults(List<EventPersonDataDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
