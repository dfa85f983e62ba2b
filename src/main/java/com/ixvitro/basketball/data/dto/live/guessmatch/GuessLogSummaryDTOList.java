/*
 * Wraps one page of GuessLogSummaryDTO entries, with a hasNext flag that says whether more follow.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

import java.util.List;

/**
 * 竞猜记录分页
 */
public class GuessLogSummaryDTOList {
    private List<GuessLogSummaryDTO> results;
    private boolean hasNext;

    public List<GuessLogSummaryDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
