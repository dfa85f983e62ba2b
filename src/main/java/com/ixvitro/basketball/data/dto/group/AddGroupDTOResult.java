/*
 * Extends CommonResult with a read-only long data value that defaults to 0.
 */
package com.ixvitro.basketball.data.dto.group;

import com.ixvitro.basketball.data.dto.CommonResult;

public class AddGroupDTOResult extends CommonResult {
    private long data;

    public long getData() {
        return data;
    }
}
