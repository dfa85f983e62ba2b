/*
 * Extends CommonResult with an EventSummaryList data field that is exposed only through a getter.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EventSummaryListResult extends CommonResult {
    private EventSummaryList data;

    public EventSummaryList getData() {
        return data;
    }
}
