/*
 * One page of ClaimEventTeamDTO results plus a hasNext flag. results stays null and hasNext stays
 * false until they are set reflectively.
 */
package com.ixvitro.basketball.data.dto.dataclaim;

import java.util.List;

public class ClaimEventTeamDTOList {
    private List<ClaimEventTeamDTO> results;
    private boolean hasNext;

    public List<ClaimEventTeamDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
