/*
 * Combines a list of EventGroupDTO groups with a list of BBTeamEnrollDTO entries, both read-only.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class AllianceEnrollInfo {
    private List<EventGroupDTO> groups;
    private List<BBTeamEnrollDTO> teamEnrolls;

    public List<EventGroupDTO> getGroups() {
        return groups;
    }

    public List<BBTeamEnrollDTO> getTeamEnrolls() {
        return teamEnrolls;
    }
}
