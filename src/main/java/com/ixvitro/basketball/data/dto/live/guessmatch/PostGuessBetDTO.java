/*
 * Carries a double balance and a long integral, read-only, with the same shape as
 * UserGoldIntegralDTO.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

/**
 * 投注后的余额
 */
public class PostGuessBetDTO {
    private double balance;
    private long integral;

    public double getBalance() {
        return balance;
    }

    public long getIntegral() {
        return integral;
    }
}
