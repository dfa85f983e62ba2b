/*
 * Pairs a long amount with a description string; both are read-only.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

/**
 * 竞猜投注档位
 */
public class GuessBetPackage {
    private long amount;
    private String packageDesc;

    public long getAmount() {
        return amount;
    }

    public String getPackageDesc() {
        return packageDesc;
    }
}
