/*
 * Holds a group's id and name plus a checkStatus flag. Only checkStatus has a setter, so callers
 * can toggle it while the id and name stay fixed.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventGroupDTO {
    private boolean checkStatus;
    private String groupName;
    private long id;

    public boolean getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getId() {
        return id;
    }
}
