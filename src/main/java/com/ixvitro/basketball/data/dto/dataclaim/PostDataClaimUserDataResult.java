/*
 * Declares no members of its own, so it carries exactly what CommonResult carries.
 */
package com.ixvitro.basketball.data.dto.dataclaim;

import com.ixvitro.basketball.data.dto.CommonResult;

public class PostDataClaimUserDataResult extends CommonResult {
}
