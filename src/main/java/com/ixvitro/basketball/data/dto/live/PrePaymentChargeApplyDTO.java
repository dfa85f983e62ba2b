/*
 * Collects a payment request: user, event and match ids, business and pay types, a count and a
 * price. Every field has a setter but only payType has a getter, so most values can be set and not
 * read back through this class.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 预支付申请
 */
public class PrePaymentChargeApplyDTO {
    private long userId;
    private long eventId;
    private long matchId;
    private String businessType;
    private String payType;
    private int buyCount;
    private float price;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
