/*
 * Pairs a group name with a read-only list of EventItemDTO items.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class EventGroupDetailDTO {
    private String groupName;
    private List<EventItemDTO> items;

    public String getGroupName() {
        return groupName;
    }

    public List<EventItemDTO> getItems() {
        return items;
    }
}
