/*
 * Extends CommonResult with an EventItemRankDTOList payload carrying ranking results and their
 * hasNext flag.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EventItemRankDTOListResult extends CommonResult {
    private EventItemRankDTOList data;

    public EventItemRankDTOList getData() {
        return data;
    }

    public void setData(EventItemRankDTOList data) {
        this.data = data;
    }
}
