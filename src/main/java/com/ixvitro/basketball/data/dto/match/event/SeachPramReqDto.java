/*
 * Search parameters holding province, city and cityCode, free search text, a stage, a time
 * selector and an order selector, each with a getter and a setter.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class SeachPramReqDto {
    private String city;
    private String cityCode;
    /**
     * orderType and timeType default to 0, and this class cannot tell an unset value from an
     * explicit 0.
     */
    private int orderType;
    private String province;
    private String searchText;
    /**
     * stage is a String here but an int in SeachPramMatchReqDto, so copying it between the two
     * needs a conversion.
     */
    private String stage;
    private int timeType;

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

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }
}
