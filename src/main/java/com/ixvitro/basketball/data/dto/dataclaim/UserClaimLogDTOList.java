/*
 * One page of UserClaimLogDTO results plus a hasNext flag. Neither has a setter, so they default
 * to null and false.
 */
package com.ixvitro.basketball.data.dto.dataclaim;

import java.util.List;

public class UserClaimLogDTOList {
    private List<UserClaimLogDTO> results;
    private boolean hasNext;

    public List<UserClaimLogDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
