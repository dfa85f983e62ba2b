/*
 * Response wrapper pairing the paged nearby courts payload with the CommonResult fields.
 */
package com.ixvitro.basketball.result.nearby;

import com.ixvitro.basketball.data.dto.CommonResult;

public class NearbyCourtsList extends CommonResult {
    private NearbyCourtsData data;

    public NearbyCourtsData getData() {
        return data;
    }

    public void setData(NearbyCourtsData data) {
        this.data = data;
    }
}
