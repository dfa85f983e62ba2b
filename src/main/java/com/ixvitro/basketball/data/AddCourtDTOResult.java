/*
 * Adds nothing to CommonResult; only the type differs.
 */
package com.ixvitro.basketball.data;

import com.ixvitro.basketball.data.dto.CommonResult;

public class AddCourtDTOResult extends CommonResult {
}
