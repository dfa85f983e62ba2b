/*
 * Adds no fields, so only CommonResult's members are carried.
 */
package com.ixvitro.basketball.data.dto.match.entry;

import com.ixvitro.basketball.data.dto.CommonResult;

public class ModifyMemberPlaynoResult extends CommonResult {
}
