/*
 * Carries a single GuessLogDetailDTO as the data payload, alongside the fields inherited from
 * CommonResult.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

import com.ixvitro.basketball.data.dto.CommonResult;

public class GuessLogDetailDTOResult extends CommonResult {
    private GuessLogDetailDTO data;

    public GuessLogDetailDTO getData() {
        return data;
    }

    public void setData(GuessLogDetailDTO data) {
        this.data = data;
    }
}
