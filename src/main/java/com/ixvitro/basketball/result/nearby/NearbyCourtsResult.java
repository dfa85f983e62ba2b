/*
 * Response wrapper with the same paged nearby courts payload shape as NearbyCourtsList.
 */
package com.ixvitro.basketball.result.nearby;

import com.ixvitro.basketball.data.dto.CommonResult;

public class NearbyCourtsResult extends CommonResult {
    private NearbyCourtsData data;

    public NearbyCourtsData getData() {
        return data;
    }

    public void setData(NearbyCourtsData data) {
        this.data = data;
    }
}
