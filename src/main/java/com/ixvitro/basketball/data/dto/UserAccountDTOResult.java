/*
 * Adds nothing to CommonResult; only code and msg come back through it.
 */
package com.ixvitro.basketball.data.dto;

public class UserAccountDTOResult extends CommonResult {
}
