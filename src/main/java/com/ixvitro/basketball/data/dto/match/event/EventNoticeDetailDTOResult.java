/*
 * Extends CommonResult with an EventNoticeDetailDTO payload, stored and returned by reference
 * through setData and getData.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EventNoticeDetailDTOResult extends CommonResult {
    private EventNoticeDetailDTO data;

    public EventNoticeDetailDTO getData() {
        return data;
    }

    public void setData(EventNoticeDetailDTO data) {
        this.data = data;
    }
}
