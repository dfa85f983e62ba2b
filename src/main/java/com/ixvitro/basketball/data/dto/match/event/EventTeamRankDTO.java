/*
 * Row pairing a group name with an EventItemDTO item and a select flag, plus a read-only id.
 * groupName, item and select are writable, so a list can regroup rows or toggle selection in
 * place. item stays null until setItem is called or the object is filled from outside.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventTeamRankDTO {
    private String groupName;
    private long id;
    private EventItemDTO item;
    private boolean select;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getId() {
        return id;
    }

    public EventItemDTO getItem() {
        return item;
    }

    public void setItem(EventItemDTO item) {
        this.item = item;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
