/*
 * Read-only row of a reward ranking: user id, name and avatar URL, an int rank that reads 0 when
 * unset, and rewardAmt as a double.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 打赏排行
 */
public class RewardRankDTO {
    private long userId;
    private String userName;
    private String avatarUrl;
    private int rank;
    private double rewardAmt;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getRank() {
        return rank;
    }

    public double getRewardAmt() {
        return rewardAmt;
    }
}
