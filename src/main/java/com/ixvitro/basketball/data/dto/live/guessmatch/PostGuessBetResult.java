/*
 * Carries a PostGuessBetDTO as the data payload, alongside the fields inherited from CommonResult.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

import com.ixvitro.basketball.data.dto.CommonResult;

public class PostGuessBetResult extends CommonResult {
    private PostGuessBetDTO data;

    public PostGuessBetDTO getData() {
        return data;
    }

    public void setData(PostGuessBetDTO data) {
        this.data = data;
    }
}
