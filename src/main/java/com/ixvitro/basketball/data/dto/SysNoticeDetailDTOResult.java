/*
 * Extends CommonResult with one SysNoticeDetailDTO payload in a private data field behind
 * accessors.
 */
package com.ixvitro.basketball.data.dto;

public class SysNoticeDetailDTOResult extends CommonResult {

    private SysNoticeDetailDTO data;

    public SysNoticeDetailDTO getData() {
        return data;
    }

    public void setData(SysNoticeDetailDTO data) {
        this.data = data;
    }
}
