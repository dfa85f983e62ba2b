/*
 * Read-only details of an enrolled team: name and avatar, captain, contact person and phone,
 * group, province, city and player count. Nothing in the class assigns its fields, so they stay
 * null or 0 unless filled from outside these accessors.
 */
package com.ixvitro.basketball.data.dto.person;

public class EnrollTeamDetailBean {
    private String avatarUrl;
    private String captainName;
    private String city;
    private String groupName;
    private String linkMan;
    private int playerNumber;
    private String province;
    private String teamName;
    private String telNumber;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCaptainName() {
        return captainName;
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

    public String getTeamName() {
        return teamName;
    }

    public String getTelNumber() {
        return telNumber;
    }
}
