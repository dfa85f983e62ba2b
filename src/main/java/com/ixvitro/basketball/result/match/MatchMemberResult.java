/*
 * Response wrapper that adds a paged match member payload to the shared CommonResult fields.
 */
package com.ixvitro.basketball.result.match;

import com.ixvitro.basketball.data.dto.CommonResult;

public class MatchMemberResult extends CommonResult {
    private MatchMemberData data;

    public MatchMemberData getData() {
        return data;
    }

    public void setData(MatchMemberData data) {
        this.data = data;
    }
}
