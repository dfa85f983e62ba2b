/*
 * Write-only recharge request: it has setters and no getters, so the caller fills it and the
 * values are reachable only through the fields. isPlatform is an int rather than a boolean, and
 * money is a boxed Double that stays null unless set.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 用户充值请求
 */
public class ReqUserRechargeDTO {
    private long userId;
    private String payType;
    private Double money;
    private int isPlatform;
    private int currencyAmt;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setIsPlatform(int isPlatform) {
        this.isPlatform = isPlatform;
    }

    public void setCurrencyAmt(int currencyAmt) {
        this.currencyAmt = currencyAmt;
    }
}
