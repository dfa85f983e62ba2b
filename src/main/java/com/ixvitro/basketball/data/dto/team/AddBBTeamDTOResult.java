/*
 * Extends CommonResult with a long data field exposed only through a getter, which defaults to 0.
 */
package com.ixvitro.basketball.data.dto.team;

import com.ixvitro.basketball.data.dto.CommonResult;

public class AddBBTeamDTOResult extends CommonResult {
    private long data;

    public long getData() {
        return data;
    }
}
