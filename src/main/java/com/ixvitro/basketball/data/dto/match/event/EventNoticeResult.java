/*
 * Extends CommonResult with an EventNoticeList data field that is exposed only through a getter.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EventNoticeResult extends CommonResult {
    private EventNoticeList data;

    public EventNoticeList getData() {
        return data;
    }
}
