/*
 * Wraps a list of BBTeamDTO results exposed through a getter; the list is null until filled.
 */
package com.ixvitro.basketball.data.dto.team;

import java.util.List;

public class BBTeamBean {
    private List<BBTeamDTO> results;

    public List<BBTeamDTO> getResults() {
        return results;
    }
}
