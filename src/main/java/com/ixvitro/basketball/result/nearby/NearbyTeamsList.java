/*
 * Response wrapper pairing the paged nearby teams payload with the inherited CommonResult fields.
 */
package com.ixvitro.basketball.result.nearby;

import com.ixvitro.basketball.data.dto.CommonResult;

public class NearbyTeamsList extends CommonResult {
    private NearbyTeamsData data;

    public NearbyTeamsData getData() {
        return data;
    }

    public void setData(NearbyTeamsData data) {
        this.data = data;
    }
}
