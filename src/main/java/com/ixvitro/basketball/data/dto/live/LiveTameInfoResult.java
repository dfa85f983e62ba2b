/*
 * Extends CommonResult with a LiveTameInfoDTO payload, which is null until setData assigns it.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

public class LiveTameInfoResult extends CommonResult {

    private LiveTameInfoDTO data;

    public LiveTameInfoDTO getData() {
        return data;
    }

    public void setData(LiveTameInfoDTO data) {
        this.data = data;
    }
}
