/*
 * Holds one page of match operation log entries together with a flag telling whether another page
 * is available.
 */
package com.ixvitro.basketball.result.match;

import com.ixvitro.basketball.data.dto.EventMatchOperLogDto;

import java.util.List;

public class MatchRecordData {
    /**
     * Primitive, so it reads false until set.
     */
    private boolean hasNext;
    private List<EventMatchOperLogDto> results;

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<EventMatchOperLogDto> getResults() {
        return results;
    }

    public void setResults(List<EventMatchOperLogDto> results) {
        this.results = results;
    }
}
