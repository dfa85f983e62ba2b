/*
 * One member team of an alliance: team id and name, avatar, honor text, member count, state, win
 * rate and average height, plus the record's own id and updateTime. Every field has a getter and
 * setter. id and teamId are separate longs, and nothing ties one to the other.
 */
package com.ixvitro.basketball.data.dto.alliance;

public class AllianceMemberDTO {
    private String avatarUrl;
    /**
     * averageHeight is a boxed Double and may be null; assigning getAverageHeight() to a double
     * then throws NullPointerException.
     */
    private Double averageHeight;
    private String honor;
    private long id;
    private long memberSize;
    private String state;
    private long teamId;
    private String teamName;
    private long updateTime;
    /**
     * winrate is an int, so it holds whole numbers only, such as 55 and never 55.5, and reads 0
     * when unset.
     */
    private int winrate;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Double getAverageHeight() {
        return averageHeight;
    }

    public void setAverageHeight(Double averageHeight) {
        this.averageHeight = averageHeight;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMemberSize() {
        return memberSize;
    }

    public void setMemberSize(long memberSize) {
        this.memberSize = memberSize;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getWinrate() {
        return winrate;
    }

    public void setWinrate(int winrate) {
        this.winrate = winrate;
    }
}
