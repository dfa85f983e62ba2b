/*
 * Extends CommonResult with a long data field read through a getter. It is 0 if never filled.
 */
package com.ixvitro.basketball.data.dto.sns;

import com.ixvitro.basketball.data.dto.CommonResult;

public class SendCommentMessageResult extends CommonResult {
    private long data;

    public long getData() {
        return data;
    }
}
