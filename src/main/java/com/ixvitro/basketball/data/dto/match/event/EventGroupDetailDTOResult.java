/*
 * Extends CommonResult with a bare list of EventGroupDetailDTO entries, without the batch wrapper
 * and hasNext flag of the list types.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

import java.util.List;

public class EventGroupDetailDTOResult extends CommonResult {
    private List<EventGroupDetailDTO> data;

    public List<EventGroupDetailDTO> getData() {
        return data;
    }

    public void setData(List<EventGroupDetailDTO> data) {
        this.data = data;
    }
}
