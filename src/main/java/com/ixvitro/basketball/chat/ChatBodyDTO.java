package com.ixvitro.basketball.chat;

/**
 * 直播间比分推送内容
 */
public class ChatBodyDTO {
    private long matchId;
    private String hostname;
    private String guestname;
    private String hostscore;
    private String guestscore;
    private String matchscore;
    private String section3;

    public long getMatchId() {
        return matchId;
    }

    public String getHostname() {
        return hostname;
    }

    public String getGuestname() {
        return guestname;
    }

    public String getHostscore() {
        return hostscore;
    }

    public String getGuestscore() {
        return guestscore;
    }

    public String getMatchscore() {
        return matchscore;
    }

    public String getSection3() {
        return section3;
    }
}
