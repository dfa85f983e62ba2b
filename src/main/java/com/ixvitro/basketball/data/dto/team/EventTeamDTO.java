/*
 * Read-only view of a team taking part in an event. It links the event-level record id to the
 * underlying team through bbTeamId, and carries captain, chat, size and description fields.
 */
package com.ixvitro.basketball.data.dto.team;

public class EventTeamDTO {
    private String about;
    private String avatarUrl;
    /**
     * bbTeamId names the base team, while id below identifies this event-team record. Do not swap
     * them when building requests.
     */
    private long bbTeamId;
    private long captainId;
    private long groupChatId;
    private long id;
    /**
     * A long here, while EnrollTeamBean uses an int playerNumber for a similar count.
     */
    private long memberSize;
    private String teamName;

    public String getAbout() {
        return about;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getBbTeamId() {
        return bbTeamId;
    }

    public long getCaptainId() {
        return captainId;
    }

    public long getGroupChatId() {
        return groupChatId;
    }

    public long getId() {
        return id;
    }

    public long getMemberSize() {
        return memberSize;
    }

    public String getTeamName() {
        return teamName;
    }
}
