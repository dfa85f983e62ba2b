/*
 * Recharge application object: rechargeId can only be set, with no getter, while payType can be
 * set and read.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 充值申请
 */
public class RechargeApplyReqDTO {
    private long rechargeId;
    private String payType;

    public void setRechargeId(long rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
