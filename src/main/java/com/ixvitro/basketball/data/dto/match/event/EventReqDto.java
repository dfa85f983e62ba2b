/*
 * Request body describing an event, covering location, start and end times, enrollment window,
 * organizer names, contact phone, rule text, logo id and match format. Only the location and time
 * fields have getters. The rest are write-only through setters, so code holding the object can set
 * them but cannot read them back through this class.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventReqDto {
    private String city;
    /**
     * The four time fields are plain longs with no ordering check. The setters accept an end
     * before its start, or 0.
     */
    private long endTime;
    private long enrollEndTime;
    private long enrollStartTime;
    private String province;
    private long startTime;
    /**
     * adCode is a long while cityCode and code are Strings, so a textual code must be parsed
     * before setAdCode. Any leading zeros in that text are lost once it becomes a long.
     */
    private long adCode;
    private String cityCode;
    private String code;
    private String coorganizer;
    private String eventName;
    private long logoId;
    private int matchFormat;
    /**
     * mobilePrefix and telphone are separate fields, and each setter stores its value as given
     * without joining or validating it.
     */
    private String mobilePrefix;
    private String official;
    private String rule;
    private String sponsor;
    private String telphone;
    private String undertaker;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEnrollEndTime() {
        return enrollEndTime;
    }

    public void setEnrollEndTime(long enrollEndTime) {
        this.enrollEndTime = enrollEndTime;
    }

    public long getEnrollStartTime() {
        return enrollStartTime;
    }

    public void setEnrollStartTime(long enrollStartTime) {
        this.enrollStartTime = enrollStartTime;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setAdCode(long adCode) {
        this.adCode = adCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoorganizer(String coorganizer) {
        this.coorganizer = coorganizer;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setLogoId(long logoId) {
        this.logoId = logoId;
    }

    public void setMatchFormat(int matchFormat) {
        this.matchFormat = matchFormat;
    }

    public void setMobilePrefix(String mobilePrefix) {
        this.mobilePrefix = mobilePrefix;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUndertaker(String undertaker) {
        this.undertaker = undertaker;
    }
}
