/*
 * Write-only court request carrying the descriptive, facility, schedule and location fields of the
 * court record, with picture ids held as a list instead of a map or URLs. Only setters exist, so a
 * caller fills it and the values can be read back only reflectively.
 */
package com.ixvitro.basketball.data.dto.court;

import java.util.List;

public class CourtFlowReqDTO {
    private String about;
    private String closeTime;
    private String courtAddress;
    private String courtName;
    /**
     * Both a single picture id and a list of ids are kept, and nothing here reconciles them. The
     * list is stored by reference, so later edits to the caller's list are seen by this object.
     */
    private long courtPicId;
    private List<Long> courtPicIds;
    private int courtcount;
    private String floor;
    private boolean hascharge;
    private boolean haslight;
    private String openTime;
    private String type;
    private String adCode;
    private String city;
    private String cityCode;
    /**
     * Unset coordinates and counts stay at 0 and unset flags stay false, so an omitted value
     * cannot be told apart from an explicit zero or false.
     */
    private double latitude;
    private double longitude;
    private String province;
    private String township;

    public void setAbout(String about) {
        this.about = about;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setCourtAddress(String courtAddress) {
        this.courtAddress = courtAddress;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    public void setCourtPicId(long courtPicId) {
        this.courtPicId = courtPicId;
    }

    public void setCourtPicIds(List<Long> courtPicIds) {
        this.courtPicIds = courtPicIds;
    }

    public void setCourtcount(int courtcount) {
        this.courtcount = courtcount;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setHascharge(boolean hascharge) {
        this.hascharge = hascharge;
    }

    public void setHaslight(boolean haslight) {
        this.haslight = haslight;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTownship(String township) {
        this.township = township;
    }
}
