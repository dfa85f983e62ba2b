/*
 * Read-only set of payment parameters, every one a String, including timestamp, with transNo
 * beside them. Nothing converts or checks the values, so they come back exactly as they were
 * filled.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 微信支付参数
 */
public class WxpayPaymentDTO {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword and cannot name a field, so this value is held in packageStr.
     */
    private String packageStr;
    private String sign;
    private String transNo;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getSign() {
        return sign;
    }

    public String getTransNo() {
        return transNo;
    }
}
