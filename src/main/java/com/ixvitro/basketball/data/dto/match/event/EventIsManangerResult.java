/*
 * Extends CommonResult with one string data value, null if never set.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EventIsManangerResult extends CommonResult {
    private String data;

    public String getData() {
        return data;
    }
}
