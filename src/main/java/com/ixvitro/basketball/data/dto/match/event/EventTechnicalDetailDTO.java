/*
 * Public-field holder for a group id, a group name and a list of strings, which callers read and
 * write directly.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class EventTechnicalDetailDTO {
    public long groupId;
    public String groupName;
    public List<String> eventTechnicals;
}
