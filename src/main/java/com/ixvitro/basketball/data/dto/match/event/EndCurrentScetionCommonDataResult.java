/*
 * Adds a public untyped data field, read and written directly, to CommonResult.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EndCurrentScetionCommonDataResult extends CommonResult {

    public Object data;
}
