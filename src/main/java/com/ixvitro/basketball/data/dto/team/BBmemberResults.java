/*
 * Holds one page of team members as a list of BBTeamMemberDTO, plus a flag that tells whether
 * another page follows.
 */
package com.ixvitro.basketball.data.dto.team;

import java.util.List;

public class BBmemberResults {
    private List<BBTeamMemberDTO> results;
    private boolean hasNext;

    public List<BBTeamMemberDTO> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
