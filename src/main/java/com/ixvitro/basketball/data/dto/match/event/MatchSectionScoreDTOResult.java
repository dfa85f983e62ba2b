/*
 * Extends CommonResult with a single MatchSectionScoreDTO as its data payload, stored and returned
 * by reference.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class MatchSectionScoreDTOResult extends CommonResult{

    private MatchSectionScoreDTO data;

    public MatchSectionScoreDTO getData() {
        return data;
    }

    public void setData(MatchSectionScoreDTO data) {
        this.data = data;
    }
}
