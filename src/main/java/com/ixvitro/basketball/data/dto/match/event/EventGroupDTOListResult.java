/*
 * Extends CommonResult with an EventGroupDTOList payload, carrying a batch of groups and its
 * hasNext flag.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EventGroupDTOListResult extends CommonResult {
    private EventGroupDTOList data;

    public EventGroupDTOList getData() {
        return data;
    }

    public void setData(EventGroupDTOList data) {
        this.data = data;
    }
}
