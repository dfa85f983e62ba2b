/*
 * Summarises one guess the user took part in: its id, bet time, bet amount and result, as plain
 * fields with accessors.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

/**
 * description：我参加过的竞猜记录
 */

public class GuessLogSummaryDTO {
    private long guessLogId;// 竞猜ID
    private long guessTime;// 投注时间
    /**
     * Amount and result are held as text, not numbers. Callers that need arithmetic must parse
     * them and handle text that does not parse.
     */
    private String betAmount;// 投注数额
    private String guessResult;// 竞猜结果

    public long getGuessLogId() {
        return guessLogId;
    }

    public void setGuessLogId(long guessLogId) {
        this.guessLogId = guessLogId;
    }

    public long getGuessTime() {
        return guessTime;
    }

    public void setGuessTime(long guessTime) {
        this.guessTime = guessTime;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getGuessResult() {
        return guessResult;
    }

    public void setGuessResult(String guessResult) {
        this.guessResult = guessResult;
    }
}
