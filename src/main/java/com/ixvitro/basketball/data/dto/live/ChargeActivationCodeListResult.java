/*
 * Extends CommonResult with a read-only list of code strings, which stays null until written
 * reflectively.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

import java.util.List;

/**
 * 购买得到的激活码
 */
public class ChargeActivationCodeListResult extends CommonResult {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
