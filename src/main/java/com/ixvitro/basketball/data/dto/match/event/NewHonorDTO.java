/*
 * Groups a list of EventHonorItemDTO entries under one group name, and both fields are settable.
 * getDataList returns the stored list reference, so edits made through it change this object.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class NewHonorDTO {
    private List<EventHonorItemDTO> dataList;
    private String groupName;

    public List<EventHonorItemDTO> getDataList() {
        return dataList;
    }

    public void setDataList(List<EventHonorItemDTO> dataList) {
        this.dataList = dataList;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
