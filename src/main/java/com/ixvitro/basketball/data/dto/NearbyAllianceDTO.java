/*
 * Read-only entry for a nearby alliance: id, name, avatar URL, team count and distance.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 附近的联盟
 */
public class NearbyAllianceDTO {
    private long id;
    private String allianceName;
    private String avatarUrl;
    private int teamSize;
    /**
     * distance is a double whose unit is not fixed by this class; teamSize is an int count, 0 when
     * unset.
     */
    private double distance;

    public long getId() {
        return id;
    }

    public String getAllianceName() {
        return allianceName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getTeamSize() {
        return teamSize;
    }

    public double getDistance() {
        return distance;
    }
}
