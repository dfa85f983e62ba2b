/*
 * Adds no data; callers see only code and msg from CommonResult.
 */
package com.ixvitro.basketball.data.dto.ad;

import com.ixvitro.basketball.data.dto.CommonResult;

public class ClickAdResult extends CommonResult {
}
