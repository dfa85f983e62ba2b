/*
 * Extends CommonResult with a long data value, 0 if never set.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class CrreateEventResult extends CommonResult {
    private long data;

    public long getData() {
        return data;
    }
}
