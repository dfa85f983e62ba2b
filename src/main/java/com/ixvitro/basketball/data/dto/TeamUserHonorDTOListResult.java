/*
 * Extends CommonResult with a TeamUserHonorDTOList payload in a private data field, read and
 * written through accessors.
 */
package com.ixvitro.basketball.data.dto;

public class TeamUserHonorDTOListResult extends CommonResult {

    private TeamUserHonorDTOList data;

    public TeamUserHonorDTOList getData() {
        return data;
    }

    public void setData(TeamUserHonorDTOList data) {
        this.data = data;
    }
}
