/*
 * CommonResult response carrying the host and guest player lists as a BriefMatchPlayersDTOData
 * payload.
 */
package com.ixvitro.basketball.data.dto;

public class BriefMatchPlayersDTOResult extends CommonResult {

    private BriefMatchPlayersDTOData data;

    public BriefMatchPlayersDTOData getData() {
        return data;
    }

    public void setData(BriefMatchPlayersDTOData data) {
        this.data = data;
    }
}
