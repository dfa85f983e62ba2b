/*
 * Wraps a list of EventSummaryDTO results with a hasNext flag, in the same shape as the other
 * paged list holders in this package.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class EventSummaryList {

    private boolean hasNext;
    /**
     * Null until setResults is called.
     */
    private List<EventSummaryDTO> results;

    public List<EventSummaryDTO> getResults() {
        return results;
    }

    public void setResults(List<EventSummaryDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
