/*
 * Extends CommonResult with a single string as its data, null if never set.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

import com.ixvitro.basketball.data.dto.CommonResult;

/**
 * 竞猜说明页地址
 */
public class GuessIntroductionsResult extends CommonResult {
    private String data;

    public String getData() {
        return data;
    }
}
