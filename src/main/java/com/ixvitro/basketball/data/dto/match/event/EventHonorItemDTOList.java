/*
 * Holds a list of EventHonorItemDTO results plus a hasNext flag, false by default, marking whether
 * more results follow this batch.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class EventHonorItemDTOList {
    private boolean hasNext;
    private List<EventHonorItemDTO> results;

    public List<EventHonorItemDTO> getResults() {
        return results;
    }

    public void setResults(List<EventHonorItemDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
