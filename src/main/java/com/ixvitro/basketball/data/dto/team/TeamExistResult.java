/*
 * Extends CommonResult with a boolean payload that defaults to false when not filled.
 */
package com.ixvitro.basketball.data.dto.team;

import com.ixvitro.basketball.data.dto.CommonResult;

public class TeamExistResult extends CommonResult {
    private boolean data;

    public boolean getData() {
        return data;
    }
}
