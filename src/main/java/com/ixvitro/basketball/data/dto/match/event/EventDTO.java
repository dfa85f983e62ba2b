/*
 * Describes one event: location fields, organizing parties, a contact number, rule text, a logo,
 * start and end times, an enrollment window with a state string, an event-team id, and flags for
 * app display and in-app registration. Every field is read-only through getters, and the boolean
 * ones use get-prefixed names rather than is.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventDTO {
    private boolean canRegisterInApp;
    private String city;
    private String coorganizer;
    /**
     * endTime, enrollEndTime, enrollStartTime and startTime are raw longs; nothing here checks
     * that a start comes before its end.
     */
    private long endTime;
    private long enrollEndTime;
    private long enrollStartTime;
    /**
     * A free string kept apart from the enrollment times; the class does not compute it from them.
     */
    private String enrollState;
    private String eventName;
    private long eventTeamId;
    private long id;
    private String logoUrl;
    private String official;
    private String province;
    private String rule;
    private boolean showInApp;
    private String sponsor;
    private String sponsor2;
    private long startTime;
    private String telphone;
    private String titleSponsor;
    private String township;
    private String undertaker;

    public boolean getCanRegisterInApp() {
        return canRegisterInApp;
    }

    public String getCity() {
        return city;
    }

    public String getCoorganizer() {
        return coorganizer;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getEnrollEndTime() {
        return enrollEndTime;
    }

    public long getEnrollStartTime() {
        return enrollStartTime;
    }

    public String getEnrollState() {
        return enrollState;
    }

    public String getEventName() {
        return eventName;
    }

    public long getEventTeamId() {
        return eventTeamId;
    }

    public long getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getOfficial() {
        return official;
    }

    public String getProvince() {
        return province;
    }

    public String getRule() {
        return rule;
    }

    public boolean getShowInApp() {
        return showInApp;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getSponsor2() {
        return sponsor2;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getTitleSponsor() {
        return titleSponsor;
    }

    public String getTownship() {
        return township;
    }

    public String getUndertaker() {
        return undertaker;
    }
}
