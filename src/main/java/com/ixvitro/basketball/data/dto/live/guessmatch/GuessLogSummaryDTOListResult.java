/*
 * Carries a GuessLogSummaryDTOList as the data payload, alongside the fields inherited from
 * CommonResult.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

import com.ixvitro.basketball.data.dto.CommonResult;

public class GuessLogSummaryDTOListResult extends CommonResult {
    private GuessLogSummaryDTOList data;

    public GuessLogSummaryDTOList getData() {
        return data;
    }

    public void setData(GuessLogSummaryDTOList data) {
        this.data = data;
    }
}
