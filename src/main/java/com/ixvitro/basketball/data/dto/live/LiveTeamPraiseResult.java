/*
 * Adds no fields, so it carries only what CommonResult defines.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

public class LiveTeamPraiseResult extends CommonResult {
}
