/*
 * Holds one account-flow record as the server sends it: direction, paid and received amounts,
 * transaction type and time, currency name, detail text and a money amount. It is plain state with
 * paired getters and setters and no logic, and AccountflowDTOList carries a page of these records.
 */
package com.ixvitro.basketball.data.dto;

/**
 * @类说明: 账户流水信息类
 */
public class AccountflowDTO {

    private long id; // 账户流水Id
    private String orient; // 收支
    private int payAmt; // 支出数量
    private int receiveAmt; // 收入数量
    private String transType; // 交易类型
    /**
     * Stored as a long; this class fixes no unit or epoch for it.
     */
    private long transTime; // 交易时间
    private String currencyName; // 流水类型
    private String detail;     // 流水详情
    /**
     * Kept as a double, unlike the int amounts above, so it can carry fractional values.
     */
    private double payMoney;    // 充值金额

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrient() {
        return orient;
    }

    public void setOrient(String orient) {
        this.orient = orient;
    }

    /**
     * Returns the int field widened to double, so callers receive a double while setPayAmt takes
     * an int.
     */
    public double getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(int payAmt) {
        this.payAmt = payAmt;
    }

    public int getReceiveAmt() {
        return receiveAmt;
    }

    public void setReceiveAmt(int receiveAmt) {
        this.receiveAmt = receiveAmt;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public long getTransTime() {
        return transTime;
    }

    public void setTransTime(long transTime) {
        this.transTime = transTime;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }
}
