/*
 * Mutable court record bundling two ids, a name, description, address and administrative area,
 * coordinates, opening and closing times, facility flags, review and lifecycle state strings, a
 * change marker, a favorite marker and its pictures. Almost every field has a getter and setter,
 * so a caller can copy a record, edit it and send it back. The picture map is the exception: it
 * can be read but not replaced through this class. No method validates or derives anything, so
 * keeping related fields consistent is up to the caller.
 */
package com.ixvitro.basketball.data.dto.court;

import java.util.List;
import java.util.Map;

public class CourtFlowDTO {
    private String about;
    private String adCode;
    private String city;
    private String cityCode;
    /**
     * Open and close times are free-form strings, and no format or ordering between them is
     * checked.
     */
    private String closeTime;
    private String courtAddress;
    /**
     * courtId and id are separate longs with no link enforced here, and both default to 0.
     */
    private long courtId;
    private String courtName;
    /**
     * A single picture id is kept alongside the picture map and the URL list, and nothing keeps
     * the three in step.
     */
    private long courtPicId;
    /**
     * Keyed by picture id. It has no setter, so it stays null unless written reflectively. The
     * getter returns the stored map itself, so edits made through it change this object.
     */
    private Map<Long, String> courtPicMap;
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through the getter.
     */
    private List<String> courtPicUrls;
    private int courtcount;
    private String examineState;
    private String floor;
    private boolean hascharge;
    private boolean haslight;
    private long id;
    /**
     * The field is named isChange and is reached through getIsChange and setIsChange, so its bean
     * property name keeps the is prefix.
     */
    private boolean isChange;
    /**
     * Coordinates default to 0.0, which cannot be told apart from a real point at 0,0.
     */
    private double latitude;
    private double longitude;
    private String openTime;
    private String province;
    private String state;
    private String township;
    private String type;
    private long updateTime;
    /**
     * Unlike the other booleans, favorite uses an isFavorite getter, and it defaults to false.
     */
    private boolean favorite;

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

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getCourtAddress() {
        return courtAddress;
    }

    public void setCourtAddress(String courtAddress) {
        this.courtAddress = courtAddress;
    }

    public long getCourtId() {
        return courtId;
    }

    public void setCourtId(long courtId) {
        this.courtId = courtId;
    }

    public String getCourtName() {
        return courtName;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    public long getCourtPicId() {
        return courtPicId;
    }

    public void setCourtPicId(long courtPicId) {
        this.courtPicId = courtPicId;
    }

    public Map<Long, String> getCourtPicMap() {
        return courtPicMap;
    }

    public List<String> getCourtPicUrls() {
        return courtPicUrls;
    }

    public void setCourtPicUrls(List<String> courtPicUrls) {
        this.courtPicUrls = courtPicUrls;
    }

    public int getCourtcount() {
        return courtcount;
    }

    public void setCourtcount(int courtcount) {
        this.courtcount = courtcount;
    }

    public String getExamineState() {
        return examineState;
    }

    public void setExamineState(String examineState) {
        this.examineState = examineState;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public boolean getHascharge() {
        return hascharge;
    }

    public void setHascharge(boolean hascharge) {
        this.hascharge = hascharge;
    }

    public boolean getHaslight() {
        return haslight;
    }

    public void setHaslight(boolean haslight) {
        this.haslight = haslight;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getIsChange() {
        return isChange;
    }

    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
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

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
