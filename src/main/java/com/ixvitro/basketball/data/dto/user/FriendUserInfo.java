/*
 * Holds one page of Results items, plus a flag that tells whether another page follows.
 */
package com.ixvitro.basketball.data.dto.user;

import java.util.List;

public class FriendUserInfo {
    private List<Results> results;
    private boolean hasNext;

    public List<Results> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
