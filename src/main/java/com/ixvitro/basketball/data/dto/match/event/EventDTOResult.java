/*
 * Extends CommonResult with an EventDTO payload, stored and returned by reference through setData
 * and getData.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EventDTOResult extends CommonResult {
    private EventDTO data;

    public EventDTO getData() {
        return data;
    }

    public void setData(EventDTO data) {
        this.data = data;
    }
}
