/*
 * Extends CommonResult with a paged MatchMemberDTOList payload, unlike
 * GetCurrtentMatchPlayerResult, which carries members as a bare list.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

public class MatchMemberDTOListResult extends CommonResult{
    private MatchMemberDTOList data;

    public MatchMemberDTOList getData() {
        return data;
    }

    public void setData(MatchMemberDTOList data) {
        this.data = data;
    }
}
