/*
 * Holds one honor record as strings (group, honor, honor type, item name and winner name) plus a
 * long winner id, all read-only.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventHonorItemDTO {
    private String groupName;
    private String honor;
    private String honorType;
    private String itemName;
    private String winerName;
    private long winnerId;

    public String getGroupName() {
        return groupName;
    }

    public String getHonor() {
        return honor;
    }

    public String getHonorType() {
        return honorType;
    }

    public String getItemName() {
        return itemName;
    }

    public String getWinerName() {
        return winerName;
    }

    public long getWinnerId() {
        return winnerId;
    }
}
