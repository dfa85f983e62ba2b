/*
 * Carries match operation info (an EventMatchOperInfoDTO) together with a Modelflage string and
 * the inherited success flag and message. Four constructors cover an empty result, a DTO with or
 * without a Modelflage, and a message with a Modelflage. Each sets only its own fields, and
 * setters can fill in the rest later.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.EventMatchOperInfoDTO;

/**
 * 赛事运营信息
 *
 */
public class EventMatchOperInfoResult extends EventBaseResult {
    private EventMatchOperInfoDTO MatchOperInfo;
    /**
     * Starts as an empty string rather than null, so the no-arg and two-argument constructors
     * leave getModelflage returning a non-null value.
     */
    private String Modelflage = "";

    /**
     * Leaves everything at defaults: no DTO, the success flag as the base sets it, and Modelflage
     * as an empty string.
     */
    public EventMatchOperInfoResult() {
        super();
    }

    public EventMatchOperInfoResult(boolean isSuccess, EventMatchOperInfoDTO matchOperInfo) {
        super();
        MatchOperInfo = matchOperInfo;
        this.isSuccess = isSuccess;
    }

    public EventMatchOperInfoResult(boolean isSuccess, EventMatchOperInfoDTO matchOperInfo, String Modelflage) {
        super();
        MatchOperInfo = matchOperInfo;
        this.isSuccess = isSuccess;
        this.Modelflage = Modelflage;
    }

    /**
     * Message form: the DTO stays null, so getMatchOperInfo returns null for results built this
     * way.
     */
    public EventMatchOperInfoResult(boolean isSuccess, String msg, String Modelflage) {
        super();
        this.msg = msg;
        this.isSuccess = isSuccess;
        this.Modelflage = Modelflage;
    }

    public EventMatchOperInfoDTO getMatchOperInfo() {
        return MatchOperInfo;
    }

    public void setMatchOperInfo(EventMatchOperInfoDTO matchOperInfo) {
        MatchOperInfo = matchOperInfo;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getModelflage() {
        return Modelflage;
    }

    public void setModelflage(String modelflage) {
        Modelflage = modelflage;
    }
}
