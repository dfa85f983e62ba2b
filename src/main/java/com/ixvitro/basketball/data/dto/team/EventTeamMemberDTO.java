/*
 * Read-only view of one member of an event team: name, avatar, shirt number, role and captain
 * marker.
 */
package com.ixvitro.basketball.data.dto.team;

public class EventTeamMemberDTO {
    private String avatarUrl;
    /**
     * An int here rather than a boolean, unlike BBTeamMemberDTO, so callers must compare it with a
     * number.
     */
    private int isCaptain;
    private String name;
    /**
     * A long here, while other member classes use an int.
     */
    private long playerNo;
    private String playerRole;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getIsCaptain() {
        return isCaptain;
    }

    public String getName() {
        return name;
    }

    public long getPlayerNo() {
        return playerNo;
    }

    public String getPlayerRole() {
        return playerRole;
    }
}
