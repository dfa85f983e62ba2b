/*
 * Holds a list of SysNoticeDTO results and a hasNext flag, which are set and read independently.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

public class SysNoticeListDTO {
    private boolean hasNext;
    private List<SysNoticeDTO> results;

    /**
     * Exposed as isHasNext, unlike the getHasNext used by the other list holders in this package.
     */
    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<SysNoticeDTO> getResults() {
        return results;
    }

    public void setResults(List<SysNoticeDTO> results) {
        this.results = results;
    }
}
