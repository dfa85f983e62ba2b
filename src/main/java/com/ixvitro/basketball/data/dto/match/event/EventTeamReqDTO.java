/*
 * Write-only request body tying an organization, and optionally an event group, to an event, with
 * a member id string and an alliance flag. eventGroupId is a boxed Long, so it can be left null,
 * while eventId and orgId default to 0.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventTeamReqDTO {
    private Long eventGroupId;
    private long eventId;
    private boolean isAlliance;
    private String memberIds;
    private long orgId;

    public void setEventGroupId(Long eventGroupId) {
        this.eventGroupId = eventGroupId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setIsAlliance(boolean isAlliance) {
        this.isAlliance = isAlliance;
    }

    public void setMemberIds(String memberIds) {
        this.memberIds = memberIds;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
