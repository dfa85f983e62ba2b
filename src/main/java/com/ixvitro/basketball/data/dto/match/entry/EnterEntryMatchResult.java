/*
 * Adds an untyped public data field to CommonResult, so readers must cast it to use it.
 */
package com.ixvitro.basketball.data.dto.match.entry;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EnterEntryMatchResult extends CommonResult {
    public Object data;
}
