/*
 * Extends CommonResult with a single int data value that can be read but has no setter, so it
 * defaults to 0.
 */
package com.ixvitro.basketball.data.dto.fans;

import com.ixvitro.basketball.data.dto.CommonResult;

public class FansStateResult extends CommonResult {
    private int data;

    public int getData() {
        return data;
    }
}
