/*
 * Holds one record: event and team names, match date, type, bet description, a double rate, the
 * bet amount, record time and result, all read-only. betAmount and guessResult are strings while
 * guessRate is a double, so only the rate is numeric here.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

/**
 * 竞猜记录详情
 */
public class GuessLogDetailDTO {
    private String eventName;
    private String hostName;
    private String guestName;
    private long matchDate;
    private String guessType;
    private String betDesc;
    private double guessRate;
    private String betAmount;
    private long guessTime;
    private String guessResult;

    public String getEventName() {
        return eventName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public long getMatchDate() {
        return matchDate;
    }

    public String getGuessType() {
        return guessType;
    }

    public String getBetDesc() {
        return betDesc;
    }

    public double getGuessRate() {
        return guessRate;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public long getGuessTime() {
        return guessTime;
    }

    public String getGuessResult() {
        return guessResult;
    }
}
