/*
 * Holds one compared statistic as four strings: each side's name and each side's score. Scores are
 * strings rather than numbers, so any text passes through unparsed. Every field has a setter, so
 * callers can build rows themselves.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 两队对比的一项数据
 */
public class LiveTeamScoreBean {
    private String hostName;
    private String guestName;
    private String hostScore;
    private String guestScore;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getHostScore() {
        return hostScore;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }
}
