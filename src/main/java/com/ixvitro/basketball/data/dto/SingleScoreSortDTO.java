/*
 * One ranked row of a technical statistic: a user's id, alias, avatar URL and sign, the user's
 * rank, and a propername and properValue pair. Every field has a setter, so a caller can build or
 * change rows itself.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 技术统计排行项
 */
public class SingleScoreSortDTO {
    private long userId;
    private String alias;
    private String avatarUrl;
    private String sign;
    /**
     * rank is an int that reads 0 when never set.
     */
    private int rank;
    /**
     * propername and properValue are set separately; nothing keeps the two consistent, so changing
     * one leaves the other as it was.
     */
    private String propername;
    private double properValue;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getPropername() {
        return propername;
    }

    public void setPropername(String propername) {
        this.propername = propername;
    }

    public double getProperValue() {
        return properValue;
    }

    public void setProperValue(double properValue) {
        this.properValue = properValue;
    }
}
