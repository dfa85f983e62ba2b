package com.ixvitro.basketball.data.dto.team;

/**
 * Describes one team in search results, with captain, chat, size, honor and win-rate details, plus
 * two flags for the caller's relation to the team. Only isApply and isCheck have setters, and
 * every other field is read-only here.
 */
public class BBTeamSearchDTO {
    private String avatarUrl;
    /**
     * Boxed Double, unlike the primitive fields, so it can be null. Assigning getAverageHeight()
     * to a primitive double when it is null throws NullPointerException.
     */
    private Double averageHeight;
    private long captainId;
    private String captainName;
    private long groupChatId;
    private String honor;
    private long id;
    private boolean isApply;
    private boolean isCheck;
    private int memberSize;
    private String teamName;
    /**
     * Held as an int, so any fractional rate is already truncated or rounded before it arrives.
     */
    private int winrate;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Double getAverageHeight() {
        return averageHeight;
    }

    public long getCaptainId() {
        return captainId;
    }

    public String getCaptainName() {
        return captainName;
    }

    public long getGroupChatId() {
        return groupChatId;
    }

    public String getHonor() {
        return honor;
    }

    public long getId() {
        return id;
    }

    public boolean getIsApply() {
        return isApply;
    }

    /**
     * Together with setIsCheck, this lets a caller change the two flags after the object is built,
     * for example after the user applies to join.
     */
    public void setIsApply(boolean isApply) {
        this.isApply = isApply;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public int getMemberSize() {
        return memberSize;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getWinrate() {
        return winrate;
    }
}
