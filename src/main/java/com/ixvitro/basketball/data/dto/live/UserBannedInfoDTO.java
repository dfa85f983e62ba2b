/*
 * Holds a user's avatar link, a countdown in seconds, and admin and banned flags. Only
 * countDownSecond and banned have setters, so callers can change the countdown and banned state in
 * place while avatarUrl and admin stay fixed.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 用户禁言信息
 */
public class UserBannedInfoDTO {
    private String avatarUrl;
    private long countDownSecond;
    private boolean admin;
    private boolean banned;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getCountDownSecond() {
        return countDownSecond;
    }

    public void setCountDownSecond(long countDownSecond) {
        this.countDownSecond = countDownSecond;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }
}
