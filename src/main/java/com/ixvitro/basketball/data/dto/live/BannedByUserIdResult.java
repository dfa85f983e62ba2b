/*
 * Extends CommonResult with public data and type fields and no accessors; type reads 0 when never
 * assigned.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

public class BannedByUserIdResult extends CommonResult{
    public String data;
    public int type;
}
