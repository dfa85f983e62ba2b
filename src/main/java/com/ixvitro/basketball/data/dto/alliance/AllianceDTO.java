/*
 * Full alliance record: profile text, address parts and codes, coordinates, logo, creator, member
 * count, team id lists, review and general state, update time and favorite fields. Most fields
 * have a getter and setter, so callers can fill or edit it field by field; the two team lists and
 * favorite have getters only, and favoriteState and favoriteUpdateTime have setters only. Nothing
 * here keeps the address parts, codes and coordinates consistent with each other.
 */
package com.ixvitro.basketball.data.dto.alliance;

import java.util.List;

public class AllianceDTO {
    private String about;
    private String adCode;
    private String allianceAddress;
    private String allianceName;
    /**
     * applyTeamIds and teamIds hold boxed Long ids; nothing here stops one id from sitting in both
     * lists.
     */
    private List<Long> applyTeamIds;
    private String city;
    private String cityCode;
    private long creatorId;
    /**
     * examineState and state are separate free Strings; nothing maps one to the other.
     */
    private String examineState;
    private long id;
    /**
     * latitude and longitude read 0.0 when unset, a value that cannot be told apart here from a
     * real coordinate.
     */
    private double latitude;
    private long logoId;
    private String logoUrl;
    private double longitude;
    /**
     * memberSize is a long count; nothing here checks it against teamIds.size().
     */
    private long memberSize;
    private String province;
    private String state;
    private List<Long> teamIds;
    private String township;
    private long updateTime;
    /**
     * favorite is a read-only boolean, while favoriteState and favoriteUpdateTime are write-only;
     * setting the state String does not change favorite.
     */
    private boolean favorite;
    /**
     * favoriteState and favoriteUpdateTime have the same types as AllianceFavoriteDTO's state and
     * updateTime.
     */
    private String favoriteState;
    private long favoriteUpdateTime;

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAllianceAddress() {
        return allianceAddress;
    }

    public void setAllianceAddress(String allianceAddress) {
        this.allianceAddress = allianceAddress;
    }

    public String getAllianceName() {
        return allianceName;
    }

    public void setAllianceName(String allianceName) {
        this.allianceName = allianceName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object; null when unset.
     */
    public List<Long> getApplyTeamIds() {
        return applyTeamIds;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getExamineState() {
        return examineState;
    }

    public void setExamineState(String examineState) {
        this.examineState = examineState;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getLogoId() {
        return logoId;
    }

    public void setLogoId(long logoId) {
        this.logoId = logoId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getMemberSize() {
        return memberSize;
    }

    public void setMemberSize(long memberSize) {
        this.memberSize = memberSize;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Same as getApplyTeamIds: the stored list itself, or null.
     */
    public List<Long> getTeamIds() {
        return teamIds;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Reflects only the favorite field; setFavoriteState and setFavoriteUpdateTime leave it
     * unchanged.
     */
    public boolean isFavorite() {
        return favorite;
    }

    /**
     * These two setters are the only access to their fields; no getter reads them back.
     */
    public void setFavoriteState(String favoriteState) {
        this.favoriteState = favoriteState;
    }

    public void setFavoriteUpdateTime(long favoriteUpdateTime) {
        this.favoriteUpdateTime = favoriteUpdateTime;
    }
}
