/*
 * Result whose data is a long, 0 when the field was not filled.
 */
package com.ixvitro.basketball.data.dto.alliance;

import com.ixvitro.basketball.data.dto.CommonResult;

public class AllianceCreateResult extends CommonResult {
    private long data;

    public long getData() {
        return data;
    }
}
