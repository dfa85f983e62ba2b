/*
 * One advertisement: display time, color, GIF, picture and video URLs, a link, and several flags
 * and type codes. Everything is read-only except openAdType, the one field with a setter.
 */
package com.ixvitro.basketball.data.dto.ad;

public class AdDTO {
    private long adTime;
    private String color;
    private String gifUrl;
    private long id;
    /**
     * The flags mix types: isSkip is a boolean, false when unset, while isTaobao is an int;
     * mediaType and openAdType are int codes whose values this class does not define.
     */
    private boolean isSkip;
    private int isTaobao;
    private String linkUrl;
    private int mediaType;
    private int openAdType;
    private String picUrl;
    private String videoUrl;

    public long getAdTime() {
        return adTime;
    }

    public String getColor() {
        return color;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public long getId() {
        return id;
    }

    public boolean getIsSkip() {
        return isSkip;
    }

    public int getIsTaobao() {
        return isTaobao;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getOpenAdType() {
        return openAdType;
    }

    public void setOpenAdType(int openAdType) {
        this.openAdType = openAdType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
