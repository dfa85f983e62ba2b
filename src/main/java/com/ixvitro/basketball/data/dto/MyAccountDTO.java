/*
 * Read-only account balance with the currency's code and display name.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 我的账户
 */
public class MyAccountDTO {
    /**
     * balance is a double, so amounts are binary approximations; 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    private double balance;
    private String currencyCode;   // GB 金币
    private String currencyName;

    public double getBalance() {
        return balance;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }
}
