/*
 * Extends CommonResult with a data payload holding an unpaged list of MatchMemberDTO entries,
 * stored and returned by reference.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

import java.util.List;

public class GetCurrtentMatchPlayerResult extends CommonResult {

    private List<MatchMemberDTO> data;

    public List<MatchMemberDTO> getData() {
        return data;
    }

    public void setData(List<MatchMemberDTO> data) {
        this.data = data;
    }
}
