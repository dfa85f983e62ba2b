/*
 * Carries either a list of EventInfoDto records or a message, along with the Modelflage string.
 * Each constructor fills a different subset: one sets msg but leaves the list null, another sets
 * the list but not msg, and the no-argument form sets neither.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.EventInfoDto;
import com.ixvitro.basketball.data.event.EventBaseResult;

import java.util.List;

/**
 * EventEventInfoDTO
 */

public class EventEventInfoDTOResult extends EventBaseResult  {

    /**
     * Starts as an empty string, so it is non-null after the no-argument constructor; the other
     * two constructors replace it with the caller's value, which may be null.
     */
    private String Modelflage = "";//团队选择标志
    private List<EventInfoDto> eventInfoDto;


    /**
     * Leaves eventInfoDto null and Modelflage at its initial value; any data must come through the
     * setters.
     */
    public EventEventInfoDTOResult() {
    }

    public EventEventInfoDTOResult(boolean isSuccess, String msg, String Modelflage) {
        this.msg = msg;
        this.isSuccess = isSuccess;
        this.Modelflage  = Modelflage;
    }

    public EventEventInfoDTOResult(boolean isSuccess, List<EventInfoDto> eventInfoDto , String Modelflage) {
        this.isSuccess = isSuccess;
        this.eventInfoDto = eventInfoDto;
        this.Modelflage  = Modelflage;
    }

    public List<EventInfoDto> getEventInfoDto() {
        return eventInfoDto;
    }

    public void setEventInfoDto(List<EventInfoDto> eventInfoDto) {
        this.eventInfoDto = eventInfoDto;
    }

    public String getModelflage() {
        return Modelflage;
    }

    public void setModelflage(String modelflage) {
        Modelflage = modelflage;
    }
}
