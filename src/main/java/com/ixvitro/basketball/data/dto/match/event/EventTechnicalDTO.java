/*
 * Pairs a list of technical names held as strings with a list of EventTechnicalDetailDTO groups;
 * the two lists are set independently, and nothing here keeps their sizes or order aligned.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class EventTechnicalDTO {

    private List<String> eventTechnicals;
    private List<EventTechnicalDetailDTO> eventGroups;

    public List<String> getEventTechnicals() {
        return eventTechnicals;
    }

    public void setEventTechnicals(List<String> eventTechnicals) {
        this.eventTechnicals = eventTechnicals;
    }

    public List<EventTechnicalDetailDTO> getEventGroups() {
        return eventGroups;
    }

    public void setEventGroups(List<EventTechnicalDetailDTO> eventGroups) {
        this.eventGroups = eventGroups;
    }
}
