/*
 * CommonResult response carrying one HelpDetailDTO as its data payload.
 */
package com.ixvitro.basketball.data.dto;

public class HelpDetailDTOResult extends CommonResult {
    private HelpDetailDTO data;

    public HelpDetailDTO getData() {
        return data;
    }

    public void setData(HelpDetailDTO data) {
        this.data = data;
    }
}
