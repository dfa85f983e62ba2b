/*
 * Extends CommonResult with an EventHonorItemDTOList payload, so honor items arrive together with
 * their hasNext flag.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EventHonorItemDTOListResult extends CommonResult {
    private EventHonorItemDTOList data;

    public EventHonorItemDTOList getData() {
        return data;
    }

    public void setData(EventHonorItemDTOList data) {
        this.data = data;
    }
}
