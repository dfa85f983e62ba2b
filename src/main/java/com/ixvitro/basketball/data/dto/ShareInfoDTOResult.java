/*
 * Extends CommonResult with a ShareInfoDTO payload, kept in a private data field behind accessors.
 */
package com.ixvitro.basketball.data.dto;

public class ShareInfoDTOResult extends CommonResult {

    private ShareInfoDTO data;

    public ShareInfoDTO getData() {
        return data;
    }

    public void setData(ShareInfoDTO data) {
        this.data = data;
    }
}
