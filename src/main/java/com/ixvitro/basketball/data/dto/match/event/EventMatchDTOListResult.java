/*
 * Extends CommonResult with an EventMatchDTOList payload of match results plus its hasNext flag.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EventMatchDTOListResult extends CommonResult {
    private EventMatchDTOList data;

    public EventMatchDTOList getData() {
        return data;
    }

    public void setData(EventMatchDTOList data) {
        this.data = data;
    }
}
