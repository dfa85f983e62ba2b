/*
 * Pairs a list of EventItemRankDTO results with a hasNext flag marking whether more follow; the
 * flag defaults to false.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class EventItemRankDTOList {
    private List<EventItemRankDTO> results;
    private boolean hasNext;

    public List<EventItemRankDTO> getResults() {
        return results;
    }

    public void setResults(List<EventItemRankDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
