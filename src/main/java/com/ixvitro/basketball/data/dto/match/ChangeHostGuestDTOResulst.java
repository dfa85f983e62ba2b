/*
 * Adds an untyped public data field to CommonResult, so readers must cast it to use it.
 */
package com.ixvitro.basketball.data.dto.match;

import com.ixvitro.basketball.data.dto.CommonResult;

public class ChangeHostGuestDTOResulst extends CommonResult {
    // 服务端返回的数据
    public Object data;
}
