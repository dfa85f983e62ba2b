/*
 * Describes one gift as sent by the server: id, name, price, logo URL, currency id, level, effect,
 * description and sort order. It also holds a local selection flag, which starts false and is read
 * and changed through isSelect() and setSelect().
 */
package com.ixvitro.basketball.data.dto;

public class GiftDTO{
    
    private long id;//礼物ID
    private String giftName;//礼物名称
    private int giftPrice;//购买礼物的价格
    private String giftLogo;//礼物图片URL
    /**
     * Links the gift to a currency record by its id.
     */
    private long currencyId;//充值Id
    private int giftLevel;//礼物等级
    private String giftEffect;//礼物效果
    private String giftDesc;//礼物描述
    /**
     * Sort priority only; this class does not sort, so callers order gifts by it.
     */
    private int orderNo;//排序优先级
    /**
     * Client-side selection state, false until setSelect changes it.
     */
    private boolean isSelect=false;//是否点击中状态(本地用)

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getGiftLogo() {
        return giftLogo;
    }

    public void setGiftLogo(String giftLogo) {
        this.giftLogo = giftLogo;
    }

    public long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(long currencyId) {
        this.currencyId = currencyId;
    }

    public int getGiftLevel() {
        return giftLevel;
    }

    public void setGiftLevel(int giftLevel) {
        this.giftLevel = giftLevel;
    }

    public String getGiftEffect() {
        return giftEffect;
    }

    public void setGiftEffect(String giftEffect) {
        this.giftEffect = giftEffect;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Named isSelect/setSelect, so bean-style mappers see a property called select rather than
     * isSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
