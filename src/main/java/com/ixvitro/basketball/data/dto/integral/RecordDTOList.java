/*
 * Holds a page of RecordDTO results and a hasNext flag; the list reference is kept as given, so
 * later edits to that list show through getResults.
 */
package com.ixvitro.basketball.data.dto.integral;

import java.util.List;

public class RecordDTOList {
    private List<RecordDTO> results;

    private boolean hasNext;

    public List<RecordDTO> getResults() {
        return results;
    }

    public void setResults(List<RecordDTO> results) {
        this.results = results;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
