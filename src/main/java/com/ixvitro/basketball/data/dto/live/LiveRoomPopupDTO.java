/*
 * Describes one suggested live broadcast: the event and its name, the match, the live room and a
 * separate room-match id, a live type code, and each team's name and link. Every field can be read
 * through its getter but not changed from outside.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 直播推荐弹窗
 */
public class LiveRoomPopupDTO {
    private long eventId;
    private String eventName;
    private long matchId;
    private long liveRoomId;
    private long roomMatchId;
    private int liveType;
    private String hostName;
    private String guestName;
    private String hostUrl;
    private String guestUrl;

    public long getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public long getMatchId() {
        return matchId;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public long getRoomMatchId() {
        return roomMatchId;
    }

    public int getLiveType() {
        return liveType;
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
}
