/*
 * Sums up an event and one of its matches in a single read-only object: event name, logo, province
 * and city, start, end and match times, a favorites count, the organizing parties, and each side's
 * name, link and score.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 赛事概况
 */
public class SurveyBean {
    private String eventName;
    private String logoUrl;
    private String province;
    private String city;
    /**
     * startMatchTime, endMatchTime and matchTime are raw longs; this class does no conversion and
     * does not check their order.
     */
    private long startMatchTime;
    private long endMatchTime;
    private long matchTime;
    /**
     * An int, so it reads 0 when unset.
     */
    private int favoritesNum;
    private String sponsor;
    private String coorganizer;
    private String undertaker;
    private String hostName;
    private String guestName;
    private String hostUrl;
    private String guestUrl;
    /**
     * Scores also default to 0 when unset, which looks the same as a real score of zero.
     */
    private int hostScore;
    private int guestScore;

    public String getEventName() {
        return eventName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public long getStartMatchTime() {
        return startMatchTime;
    }

    public long getEndMatchTime() {
        return endMatchTime;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public int getFavoritesNum() {
        return favoritesNum;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getCoorganizer() {
        return coorganizer;
    }

    public String getUndertaker() {
        return undertaker;
    }

    public String getHostName() {
        return hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getGuestUrl() {
        return guestUrl;
    }

    public int getHostScore() {
        return hostScore;
    }

    public int getGuestScore() {
        return guestScore;
    }
}
