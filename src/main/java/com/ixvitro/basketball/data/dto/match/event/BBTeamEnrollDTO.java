/*
 * Carries one team's enrollment view as plain fields with getters and setters: id, name, average
 * height, win rate, honor text, member count, avatar, captain, group and a join flag. No setter
 * validates or converts its input.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class BBTeamEnrollDTO {
    private long id;
    private String name;
    private double averageHeight;
    /**
     * Holds a whole number, so a fractional rate cannot be stored here without rounding or scaling
     * it first.
     */
    private int winrate;
    private String honor;
    private long memberSize;
    private String avatarUrl;
    private boolean isJoin;
    private String captainName;
    private String groupName;
    /**
     * Reads 0 when never set, which cannot be told apart from an explicit group id of 0.
     */
    private long groupId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAverageHeight() {
        return averageHeight;
    }

    public void setAverageHeight(double averageHeight) {
        this.averageHeight = averageHeight;
    }

    public int getWinrate() {
        return winrate;
    }

    public void setWinrate(int winrate) {
        this.winrate = winrate;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public long getMemberSize() {
        return memberSize;
    }

    public void setMemberSize(long memberSize) {
        this.memberSize = memberSize;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Exposed as getIsJoin and setIsJoin, so bean-based mappers name this property isJoin rather
     * than join.
     */
    public boolean getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean join) {
        isJoin = join;
    }

    public String getCaptainName() {
        return captainName;
    }

    public void setCaptainName(String captainName) {
        this.captainName = captainName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
