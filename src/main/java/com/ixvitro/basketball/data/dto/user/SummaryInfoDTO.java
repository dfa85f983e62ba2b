/*
 * Read-only summary of a user's place on a team: avatar, id, shirt number, role and team name.
 */
package com.ixvitro.basketball.data.dto.user;

public class SummaryInfoDTO {
    private String avatarUrl;
    private long id;
    /**
     * Primitive int, so an unset number reads as 0.
     */
    private int playerNo;
    private String playerRole;
    private String teamName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getId() {
        return id;
    }

    public int getPlayerNo() {
        return playerNo;
    }

    public String getPlayerRole() {
        return playerRole;
    }

    public String getTeamName() {
        return teamName;
    }
}
