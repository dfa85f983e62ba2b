/*
 * A group's id and name together with its list of event-technical strings.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

public class EventGroupTechnicalDTO {
    public long groupId;
    public String groupName;
    public List<String> eventTechnicals;
}
