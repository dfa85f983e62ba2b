/*
 * Response wrapper pairing the paged nearby users payload with the inherited CommonResult fields.
 */
package com.ixvitro.basketball.result.nearby;

import com.ixvitro.basketball.data.dto.CommonResult;

public class NearbyUserList extends CommonResult {
    private NearbyUserData data;

    public NearbyUserData getData() {
        return data;
    }

    public void setData(NearbyUserData data) {
        this.data = data;
    }
}
