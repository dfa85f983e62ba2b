/*
 * Wraps one page of LiveMatchDTO results, and hasNext tells the caller whether more pages follow.
 */
package com.ixvitro.basketball.data.dto.live;

import java.util.List;

/**
 * 比赛分页
 */
public class LiveMatchDTOList {
    private List<LiveMatchDTO> results;
    private boolean hasNext;

    public List<LiveMatchDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
