/*
 * Extends CommonResult with a read-only long data and a position int. A caller must set position
 * itself, since nothing else here assigns it, and it stays 0 until then.
 */
package com.ixvitro.basketball.data.dto.sns;

import com.ixvitro.basketball.data.dto.CommonResult;

public class DianzanCommentResult extends CommonResult {
    private long data;
    private int position;

    public long getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
