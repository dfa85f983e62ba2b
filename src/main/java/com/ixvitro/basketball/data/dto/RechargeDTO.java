/*
 * One recharge option with an id, money amount, currency count and name; payType, currencyName and
 * isSelect have setters, so callers can change them on an existing option.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 充值档位
 */
public class RechargeDTO {
    private long id;
    /**
     * money is a boxed Double and can be null; unboxing it, as in double m = getMoney(), then
     * throws NullPointerException.
     */
    private Double money;
    private int currencyNum;
    private String currencyName;
    private String payType;
    private boolean isSelect;

    public long getId() {
        return id;
    }

    public Double getMoney() {
        return money;
    }

    public int getCurrencyNum() {
        return currencyNum;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
