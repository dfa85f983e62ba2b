/*
 * Extends CommonResult with a RewardRankDTOList payload in data, read and written through its
 * getter and setter.
 */
package com.ixvitro.basketball.data.dto;

public class RewardRankDTOListResult extends CommonResult {

    private RewardRankDTOList data;

    public RewardRankDTOList getData() {
        return data;
    }

    public void setData(RewardRankDTOList data) {
        this.data = data;
    }
}
