/*
 * Extends CommonResult with a SingleScoreSortDTOList payload in a private data field behind its
 * accessors.
 */
package com.ixvitro.basketball.data.dto;

public class SingleScoreSortDTOResult extends CommonResult {

    private SingleScoreSortDTOList data;

    public SingleScoreSortDTOList getData() {
        return data;
    }

    public void setData(SingleScoreSortDTOList data) {
        this.data = data;
    }
}
