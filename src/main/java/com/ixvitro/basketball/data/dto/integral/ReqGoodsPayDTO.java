/*
 * Request naming a goods id, a buy count and a pay type. Only payType can be read back; goodsId
 * and buyCount have setters only.
 */
package com.ixvitro.basketball.data.dto.integral;

public class ReqGoodsPayDTO {
    private String payType;
    private int buyCount;
    private long goodsId;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }
}
