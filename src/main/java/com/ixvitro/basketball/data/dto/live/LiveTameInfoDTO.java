/*
 * Holds the like counts for both teams in a room: each team's id, name, link and count, plus the
 * team already liked and a praise flag. Every field is read-only from outside.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 直播间两队点赞信息
 */
public class LiveTameInfoDTO {
    private long id;
    private long hostId;
    private long guestId;
    private String hostName;
    private String guestName;
    private String hostUrl;
    private String guestUrl;
    private int hostNum;
    private int guestNum;
    private String teamId;   // 已点赞的球队 id
    /**
     * Kept apart from teamId and false when unset; reading one does not tell you the other.
     */
    private boolean praise;

    public long getId() {
        return id;
    }

    public long getHostId() {
        return hostId;
    }

    public long getGuestId() {
        return guestId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getGuestUrl() {
        return guestUrl;
    }

    public int getHostNum() {
        return hostNum;
    }

    public int getGuestNum() {
        return guestNum;
    }

    public String getTeamId() {
        return teamId;
    }

    public boolean isPraise() {
        return praise;
    }
}
