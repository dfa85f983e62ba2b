/*
 * Extends CommonResult with one SingleScoreDTO payload, kept in a private data field behind
 * accessors.
 */
package com.ixvitro.basketball.data.dto;

public class SingleScoreDTOResult extends CommonResult {
    private SingleScoreDTO data;

    public SingleScoreDTO getData() {
        return data;
    }

    public void setData(SingleScoreDTO data) {
        this.data = data;
    }
}
