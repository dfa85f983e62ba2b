/*
 * Read-only summary of one event for list display: id, name, logo URL, province, city and
 * township, creation time, favorite count and a state description. No setter or constructor
 * assigns these fields, so they stay null or 0 unless filled from outside these accessors.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventSummaryDTO {
    private String city;
    private long createTime;
    private int favoriteCount;
    private long id;
    private String logoUrl;
    private String name;
    private String province;
    private String stateDesc;
    private String township;

    public String getCity() {
        return city;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public long getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public String getTownship() {
        return township;
    }
}
