/*
 * Read-only payment option: payType is the same kind of String that LiveChargeDTO, RechargeDTO and
 * the recharge requests carry, with desc beside it.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 支付方式
 */
public class PaywayDTO {
    private String payType;
    private String desc;

    public String getPayType() {
        return payType;
    }

    public String getDesc() {
        return desc;
    }
}
