/*
 * Extends CommonResult with an untyped public data field and no accessors.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class ModifyCpmmonDataResult extends CommonResult {
    public Object data;
}
