/*
 * Pairs a list of EventMatchDTO results with a hasNext flag marking whether more follow; the list
 * stays null until set.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class EventMatchDTOList {
    private List<EventMatchDTO> results;
    private boolean hasNext;

    public List<EventMatchDTO> getResults() {
        return results;
    }

    public void setResults(List<EventMatchDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
