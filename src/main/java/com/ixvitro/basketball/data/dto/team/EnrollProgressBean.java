/*
 * Describes an enrollment's progress: the event team and member ids, a list of long time values
 * and a flag for whether the enrollment is for a team. All fields are read-only.
 */
package com.ixvitro.basketball.data.dto.team;

import java.util.List;

public class EnrollProgressBean {
    private long eventTeamId;
    private long memberId;
    /**
     * May be null if never filled, so check it before iterating.
     */
    private List<Long> timeList;
    private boolean isTeam;

    public long getEventTeamId() {
        return eventTeamId;
    }

    public long getMemberId() {
        return memberId;
    }

    public List<Long> getTimeList() {
        return timeList;
    }

    /**
     * Named isIsTeam because the field itself is called isTeam.
     */
    public boolean isIsTeam() {
        return isTeam;
    }
}
