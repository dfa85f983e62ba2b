/*
 * Pairs a list of EventNoticeDTO results with a hasNext flag marking whether more follow; the flag
 * is false until set.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class EventNoticeList {
    private List<EventNoticeDTO> results;
    private boolean hasNext;

    public List<EventNoticeDTO> getResults() {
        return results;
    }

    public void setResults(List<EventNoticeDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
