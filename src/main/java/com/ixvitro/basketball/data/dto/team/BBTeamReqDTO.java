/*
 * Carries the fields used to create or update a team: location codes and names, contact details,
 * coordinates and descriptive text. Only the five location fields have getters. The other ten can
 * only be written through this class, so Java code cannot read them back from it.
 */
package com.ixvitro.basketball.data.dto.team;

public class BBTeamReqDTO {
    private String adCode;
    private String city;
    private String cityCode;
    private String province;
    private String township;
    private String about;
    /**
     * Primitive long, so leaving the avatar unset sends 0 rather than null.
     */
    private long avatarId;
    /**
     * Stays at 0 unless setId is called.
     */
    private long id;
    /**
     * Latitude and longitude are primitive doubles, so an unset coordinate reads as 0.0.
     */
    private double latitude;
    private String linkMan;
    private double longitude;
    private String teamAddress;
    private String teamName;
    private String telNumber;
    /**
     * Stored as a string, not a number, and this class does no parsing of it.
     */
    private String wealthy;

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

    public void setAbout(String about) {
        this.about = about;
    }

    public void setAvatarId(long avatarId) {
        this.avatarId = avatarId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTeamAddress(String teamAddress) {
        this.teamAddress = teamAddress;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public void setWealthy(String wealthy) {
        this.wealthy = wealthy;
    }
}
