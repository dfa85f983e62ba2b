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
    private long userId;
    private boolean banned;
    private long countDownSecond;
    private long roomId;
    private long roomMatchId;
    private int hostNum;
    private int guestNum;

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

    public long getUserId() {
        return userId;
    }

    public boolean isBanned() {
        return banned;
    }

    public long getCountDownSecond() {
        return countDownSecond;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getRoomMatchId() {
        return roomMatchId;
    }

    public int getHostNum() {
        return hostNum;
    }

    public int getGuestNum() {
        return guestNum;
    }
}
