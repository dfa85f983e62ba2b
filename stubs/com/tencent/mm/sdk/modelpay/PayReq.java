// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): WeChat pay is not available, nothing is ever paid.
package com.tencent.mm.sdk.modelpay;

/** A WeChat pay order as the server signed it. */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
