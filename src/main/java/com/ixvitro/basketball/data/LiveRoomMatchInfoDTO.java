/*
 * Read-only record for one event in search results: id, name, logo, state text, location, creation
 * time and favourite and video counts. Fields have getters only; numbers default to 0 and strings
 * to null when never set.
 */
package com.ixvitro.basketball.data;

/**
 * 视频搜索到的赛事
 */
public class LiveRoomMatchInfoDTO {
    private long eventId;
    private String eventName;
    private String logoUrl;
    private String stateDesc;
    private String province;
    private String city;
    private long createTime;
    private int favoriteCount;
    private int videoCount;

    public long getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getVideoCount() {
        return videoCount;
    }
}
