/*
 * Subclass of CommonResult that adds no fields or methods.
 */
package com.ixvitro.basketball.data.dto.user;

import com.ixvitro.basketball.data.dto.CommonResult;

public class RegisterUserResult extends CommonResult {
}
