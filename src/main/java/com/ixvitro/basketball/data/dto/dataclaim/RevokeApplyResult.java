/*
 * Extends CommonResult with an int position that has a getter and setter and defaults to 0.
 */
package com.ixvitro.basketball.data.dto.dataclaim;

import com.ixvitro.basketball.data.dto.CommonResult;

public class RevokeApplyResult extends CommonResult {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
