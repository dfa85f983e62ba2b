/*
 * Mutable holder for an alliance's description, name, postal address, logo reference and location,
 * with a getter and setter per field so a caller can fill it step by step and read it back.
 * Nothing checks or links the fields, so any combination, including nulls, is stored exactly as
 * given.
 */
package com.ixvitro.basketball.data.dto.alliance;

public class AllianceReqDTO {
    private String about;
    private String adCode;
    private String allianceAddress;
    private String allianceName;
    private String city;
    private String cityCode;
    /**
     * Latitude and longitude are separate doubles that default to 0.0, so an unset pair cannot be
     * told apart from a real point at 0,0.
     */
    private double latitude;
    /**
     * Stored as a primitive long, so an unset logo reads as 0 rather than null.
     */
    private long logoId;
    private double longitude;
    private String province;
    private String township;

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

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }
}
