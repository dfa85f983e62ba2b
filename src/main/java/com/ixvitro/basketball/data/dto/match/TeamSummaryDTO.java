/*
 * Summarises one team: its id, name, average height, win rate, honours, member count and avatar.
 * It also records whether the signed-in user has joined it in the free alliance and whether it is
 * an alliance team, all as plain fields with accessors.
 */
package com.ixvitro.basketball.data.dto.match;

public class TeamSummaryDTO {
    private long id;// 球队ID
    private String name;// 球队名称
    private double averageHeight;// 球队平均身高
    /**
     * Stored as an int, so the win rate reaches this object without a fractional part.
     */
    private int winrate;// 球队胜率
    private String honor;// 球队荣耀
    private long memberSize;// 球员数量
    private String avatarUrl;// 球队头像
    private boolean isJoin;// 登录的用户是否已经加入自由联盟中的球队
    private boolean isAlliance;// 球队是否是联盟球队 true:联盟球队;false:不是联盟球队;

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
     * Unlike the is-prefixed accessors in the guess DTOs, getIsJoin and setIsJoin name the
     * JavaBeans property isJoin. The alliance accessors below work the same way with isAlliance.
     */
    public boolean getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean join) {
        this.isJoin = join;
    }

    public boolean getIsAlliance() {
        return isAlliance;
    }

    public void setIsAlliance(boolean alliance) {
        this.isAlliance = alliance;
    }
}
