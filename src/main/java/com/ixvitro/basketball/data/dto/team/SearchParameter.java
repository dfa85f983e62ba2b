/*
 * Collects the criteria for a team search: location codes and names, coordinates, a team-name text
 * and a range of member counts. Every field has both a getter and a setter, and the class does no
 * checks of its own.
 */
package com.ixvitro.basketball.data.dto.team;

public class SearchParameter {
    private String adCode;
    private String cityCode;
    /**
     * Latitude and longitude default to 0.0 when not set, so an unset coordinate cannot be told
     * apart from a real 0.0 value.
     */
    private double latitude;
    private double longitude;
    /**
     * Both member-count bounds are primitive ints, so an unset bound is 0. This class keeps no
     * rule between them, so a caller may set min above max and it is stored as given.
     */
    private int maxMemberNum;
    private int minMemberNum;
    private String province;
    private String teamName;
    private String township;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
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

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getMaxMemberNum() {
        return maxMemberNum;
    }

    public void setMaxMemberNum(int maxMemberNum) {
        this.maxMemberNum = maxMemberNum;
    }

    public int getMinMemberNum() {
        return minMemberNum;
    }

    public void setMinMemberNum(int minMemberNum) {
        this.minMemberNum = minMemberNum;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTeamName() {
        return teamName;
    }

    /**
     * A null teamName is stored as null, since the setter assigns without any check.
     */
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }
}
