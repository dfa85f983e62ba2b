/*
 * Extends CommonResult with a package-private LiveMatchDTOList payload, which is null until
 * setData assigns it.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

public class LiveMatchDTOListResult extends CommonResult {
    LiveMatchDTOList data;

    public LiveMatchDTOList getData() {
        return data;
    }

    public void setData(LiveMatchDTOList data) {
        this.data = data;
    }
}
