/*
 * Represents one entry in a chat stream, which may be an ordinary comment, a gift or a system
 * notice, with sender id and name, content, timestamp, gift details, counts and flags. The boolean
 * flags mark which kind of entry it is and whether the sender is the current user or banned;
 * everything else is read through paired accessors with no logic. Both puid and userId hold user
 * ids and are set separately.
 */
package com.ixvitro.basketball.data.dto;

public class HotChatDTO {
    private long puid;//用户ID
    private String un;//用户昵称
    private String cnt;//评论内容
    private String picUrl;//礼物图片URL
    private long via;//Android 0 IOS 1
    private boolean isMine;//是否是自己
    private boolean isGift;//是否是礼物
    /**
     * One field with two meanings: a comment count or a remaining gift count, depending on the
     * entry.
     */
    private int n;//评论、剩余礼物数量
    private String giftName;//礼物名称
    /**
     * A long timestamp; its unit is not fixed by this class.
     */
    private long et;//发布聊天评论时间戳
    private String rp;//直播平台
    private String giftLogo;//礼物图片logo
    private String sendGiftName;//礼物名称
    private String receiverName;//收礼物用户昵称
    private int giftnumber;//送出礼物数量
    /**
     * A long with no unit fixed by this class.
     */
    private long countDownSecond;//倒计时
    /**
     * Kept apart from giftnumber; the two counts are set independently.
     */
    private int comboNum;//礼物数量
    private boolean isBanned;//是否禁言
    private boolean isNotice;//是否系统通告

    /**
     * Separate from puid; each has its own setter, and this class does not keep them in step.
     */
    private long userId; //用户id

    /**
     * isNotice() and isBanned() use the is-prefix form, so bean-style mappers see properties
     * notice and banned; getIsGift() and getIsMine() instead expose isGift and isMine.
     */
    public boolean isNotice() {
        return isNotice;
    }

    public void setNotice(boolean notice) {
        isNotice = notice;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    public long getCountDownSecond() {
        return countDownSecond;
    }

    public void setCountDownSecond(long countDownSecond) {
        this.countDownSecond = countDownSecond;
    }

    public int getComboNum() {
        return comboNum;
    }

    public void setComboNum(int comboNum) {
        this.comboNum = comboNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public boolean getIsGift() {
        return isGift;
    }

    public void setIsGift(boolean gift) {
        isGift = gift;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public boolean getIsMine() {
        return isMine;
    }

    public void setIsMine(boolean mine) {
        isMine = mine;
    }

    public long getPuid() {
        return puid;
    }

    public void setPuid(long puid) {
        this.puid = puid;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public long getVia() {
        return via;
    }

    public void setVia(long via) {
        this.via = via;
    }

    public long getEt() {
        return et;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public String getRp() {
        return rp;
    }

    public void setRp(String rp) {
        this.rp = rp;
    }

    public String getGiftLogo() {
        return giftLogo;
    }

    public void setGiftLogo(String giftLogo) {
        this.giftLogo = giftLogo;
    }

    public String getSendGiftName() {
        return sendGiftName;
    }

    public void setSendGiftName(String sendGiftName) {
        this.sendGiftName = sendGiftName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public int getGiftnumber() {
        return giftnumber;
    }

    public void setGiftnumber(int giftnumber) {
        this.giftnumber = giftnumber;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
