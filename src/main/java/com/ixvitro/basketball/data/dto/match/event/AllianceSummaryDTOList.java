/*
 * Pairs a list of AllianceSummaryDTO results with a hasNext flag marking whether more results
 * follow this batch.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class AllianceSummaryDTOList {
    private List<AllianceSummaryDTO> results;
    /**
     * Stays false unless set, so an unset flag reports that no more results follow.
     */
    private boolean hasNext;

    public List<AllianceSummaryDTO> getResults() {
        return results;
    }

    public void setResults(List<AllianceSummaryDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
