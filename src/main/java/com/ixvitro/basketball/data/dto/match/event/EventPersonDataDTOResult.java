/*
 * Extends CommonResult with a data payload holding an EventPersonDataDTOList, stored and returned
 * as the same reference.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EventPersonDataDTOResult extends CommonResult{

    private EventPersonDataDTOList data;

    public EventPersonDataDTOList getData() {
        return data;
    }

    public void setData(EventPersonDataDTOList data) {
        this.data = data;
    }
}
