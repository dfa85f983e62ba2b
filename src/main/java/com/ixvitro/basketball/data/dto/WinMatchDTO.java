/*
 * One won match with its id, event name, host and guest names, scores and image URLs. createTime
 * is a long while eventCreateTime is a String; those two and eventName have setters, and the other
 * fields are read-only.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 获胜的比赛
 */
public class WinMatchDTO {
    private long id;
    private long createTime;
    private String eventCreateTime;
    private String eventName;
    private String hostName;
    private String guestName;
    /**
     * hostScore goes with hostName and hostUrl, guestScore with guestName and guestUrl; both
     * scores read 0 when unset.
     */
    private int hostScore;
    private int guestScore;
    private String hostUrl;
    private String guestUrl;

    public long getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEventCreateTime() {
        return eventCreateTime;
    }

    public void setEventCreateTime(String eventCreateTime) {
        this.eventCreateTime = eventCreateTime;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public int getHostScore() {
        return hostScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getGuestUrl() {
        return guestUrl;
    }
}
