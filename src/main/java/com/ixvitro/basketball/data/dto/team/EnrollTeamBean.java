/*
 * Read-only description of a team enrolled in an event, with group, contact, location, avatar and
 * player-count details. No setters exist, so the values come only from outside this class.
 */
package com.ixvitro.basketball.data.dto.team;

public class EnrollTeamBean {
    private String avatarUrl;
    private String city;
    private String groupName;
    private String linkMan;
    /**
     * Primitive int, so an unset count reads as 0.
     */
    private int playerNumber;
    private String province;
    /**
     * Stays at 0 unless filled.
     */
    private long teamId;
    private String teamName;
    private String telNumber;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCity() {
        return city;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    public String getProvince() {
        return province;
    }

    public long getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTelNumber() {
        return telNumber;
    }
}
