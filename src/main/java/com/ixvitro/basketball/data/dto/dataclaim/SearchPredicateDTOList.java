/*
 * One page of SearchPredicateDTO results plus a hasNext flag. Both stay null and false unless set
 * reflectively.
 */
package com.ixvitro.basketball.data.dto.dataclaim;

import java.util.List;

public class SearchPredicateDTOList {
    private List<SearchPredicateDTO> results;
    private boolean hasNext;

    public List<SearchPredicateDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
