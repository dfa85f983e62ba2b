/*
 * Carries a double balance and a long integral, both read-only, with the same shape as
 * PostGuessBetDTO.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

/**
 * 用户金币和积分
 */
public class UserGoldIntegralDTO {
    private double balance;
    private long integral;

    public double getBalance() {
        return balance;
    }

    public long getIntegral() {
        return integral;
    }
}
