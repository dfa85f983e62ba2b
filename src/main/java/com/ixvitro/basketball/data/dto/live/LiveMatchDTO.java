/*
 * Carries one scheduled match: its own id, the linked event, live room and video ids, a start
 * time, a state code, the court, and each side's name, avatar link and score. Every field is
 * private and has only a getter, so nothing outside the class can change a match once it exists.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 直播赛程中的比赛
 */
public class LiveMatchDTO {
    private long id;
    private long eventId;
    private long liveRoomId;
    private long videoId;
    /**
     * Stored as a long with no unit given here, so callers decide how to read it.
     */
    private long matchTime;
    private int matchState;   // 0 未开始 1 进行中 2 已结束
    private String courtName;
    private String hostName;
    private String guestName;
    private String hostAvatarUrl;
    private String guestAvatarUrl;
    private int hostScore;
    private int guestScore;

    public long getId() {
        return id;
    }

    public long getEventId() {
        return eventId;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public long getVideoId() {
        return videoId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public int getMatchState() {
        return matchState;
    }

    public String getCourtName() {
        return courtName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getHostAvatarUrl() {
        return hostAvatarUrl;
    }

    public String getGuestAvatarUrl() {
        return guestAvatarUrl;
    }

    public int getHostScore() {
        return hostScore;
    }

    public int getGuestScore() {
        return guestScore;
    }
}
