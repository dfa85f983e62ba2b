/*
 * Adds nothing to CommonResult, so only its members are carried.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EndMatchResult extends CommonResult {
}
