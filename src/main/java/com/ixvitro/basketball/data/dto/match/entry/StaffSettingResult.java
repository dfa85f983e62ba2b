/*
 * Adds a public string data field to CommonResult, read directly since it has no accessors.
 */
package com.ixvitro.basketball.data.dto.match.entry;

import com.ixvitro.basketball.data.dto.CommonResult;

public class StaffSettingResult extends CommonResult {
    public String data;
}
