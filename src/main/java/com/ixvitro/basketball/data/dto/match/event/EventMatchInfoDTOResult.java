/*
 * Extends CommonResult with an EventMatchInfoDTO payload holding one match's current snapshot.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EventMatchInfoDTOResult extends CommonResult {
    private EventMatchInfoDTO data;

    public EventMatchInfoDTO getData() {
        return data;
    }

    public void setData(EventMatchInfoDTO data) {
        this.data = data;
    }
}
