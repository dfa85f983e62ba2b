/*
 * Extends CommonResult with one MatchStatisticsDTO as its data payload, the same reference passed
 * to setData.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class MatchStatisticsDTOResult extends CommonResult {

    private MatchStatisticsDTO data;

    public MatchStatisticsDTO getData() {
        return data;
    }

    public void setData(MatchStatisticsDTO data) {
        this.data = data;
    }
}
