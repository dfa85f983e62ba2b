/*
 * Search parameters for matches: province and city strings plus two int selectors, stage and
 * timeType, each readable and writable. The ints default to 0 when never set, so an unset selector
 * looks the same as an explicit 0.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class SeachPramMatchReqDto {
    private String city;
    private String province;
    private int stage;
    private int timeType;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }
}
