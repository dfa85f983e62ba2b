/*
 * Holds a results list of BannedUserDTO and a hasNext flag. Neither has a setter, so they stay
 * null and false unless set reflectively.
 */
package com.ixvitro.basketball.data.dto.live;

import java.util.List;

/**
 * 禁言用户分页
 */
public class BannedUserDTOList {
    private List<BannedUserDTO> results;
    private boolean hasNext;

    public List<BannedUserDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
