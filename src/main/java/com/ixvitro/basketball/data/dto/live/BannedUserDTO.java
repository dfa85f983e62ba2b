/*
 * Describes one banned user: an id, the operator name, the ban time as text, a countdown in
 * seconds, an avatar URL and an alias, each kept exactly as set.
 */
package com.ixvitro.basketball.data.dto.live;

public class BannedUserDTO {

    /**
     * A long that reads 0 when never set, like countDownSecond.
     */
    private long bannedUserId;
    private String bannedOperatorName;
    /**
     * Stored as a String, so this class does no date parsing or formatting.
     */
    private String bannedTime;
    /**
     * Not derived from bannedTime and not changed by this class after setCountDownSecond stores
     * it.
     */
    private long countDownSecond;
    private String avatarUrl;
    private String bannedUserAlias;

    public long getBannedUserId() {
        return bannedUserId;
    }

    public void setBannedUserId(long bannedUserId) {
        this.bannedUserId = bannedUserId;
    }

    public String getBannedOperatorName() {
        return bannedOperatorName;
    }

    public void setBannedOperatorName(String bannedOperatorName) {
        this.bannedOperatorName = bannedOperatorName;
    }

    public String getBannedTime() {
        return bannedTime;
    }

    public void setBannedTime(String bannedTime) {
        this.bannedTime = bannedTime;
    }

    public long getCountDownSecond() {
        return countDownSecond;
    }

    public void setCountDownSecond(long countDownSecond) {
        this.countDownSecond = countDownSecond;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBannedUserAlias() {
        return bannedUserAlias;
    }

    public void setBannedUserAlias(String bannedUserAlias) {
        this.bannedUserAlias = bannedUserAlias;
    }
}
