/*
 * Response wrapper that delivers match members as a plain list instead of the paged shape used by
 * MatchMemberResult.
 */
package com.ixvitro.basketball.result.match;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;

import java.util.List;

public class newMatchMemberResult extends CommonResult {
    private List<MatchMemberDTO> data;

    public List<MatchMemberDTO> getData() {
        return data;
    }

    public void setData(List<MatchMemberDTO> data) {
        this.data = data;
    }
}
