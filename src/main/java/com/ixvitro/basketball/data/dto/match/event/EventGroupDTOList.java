/*
 * Pairs a list of EventGroupDTO results with a hasNext flag marking whether more results follow;
 * the flag defaults to false and the list to null.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class EventGroupDTOList {
    private List<EventGroupDTO> results;
    private boolean hasNext;

    public List<EventGroupDTO> getResults() {
        return results;
    }

    public void setResults(List<EventGroupDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
