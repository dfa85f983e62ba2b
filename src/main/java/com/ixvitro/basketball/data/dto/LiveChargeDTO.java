/*
 * Mutable item that client code can build field by field, since every field has a setter; select
 * starts false and marks whichever row the caller chose.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 直播收费弹窗的套餐或支付方式项
 */
public class LiveChargeDTO {
    private String titile;
    /**
     * businessType and payType are free Strings; nothing here checks their values.
     */
    private String businessType;
    private String payType;
    /**
     * price is a float, so decimal prices are stored approximately: 19.9f holds
     * 19.8999996185302734375, and widening it to double prints 19.899999618530273.
     */
    private float price;
    private int drawableId;
    private boolean select;

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getBusinessType() {
        return businessType;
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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
