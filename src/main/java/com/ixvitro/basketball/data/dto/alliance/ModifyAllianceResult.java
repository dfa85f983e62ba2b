/*
 * Extends CommonResult with a public string data field that has no accessors.
 */
package com.ixvitro.basketball.data.dto.alliance;

import com.ixvitro.basketball.data.dto.CommonResult;

public class ModifyAllianceResult extends CommonResult {

    public String data;
}
