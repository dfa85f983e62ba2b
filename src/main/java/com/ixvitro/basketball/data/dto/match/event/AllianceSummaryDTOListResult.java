/*
 * Extends CommonResult with an AllianceSummaryDTOList payload, so a batch of alliance summaries
 * and its hasNext flag travel together.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class AllianceSummaryDTOListResult extends  CommonResult {
    private AllianceSummaryDTOList data;

    public AllianceSummaryDTOList getData() {
        return data;
    }

    public void setData(AllianceSummaryDTOList data) {
        this.data = data;
    }
}
