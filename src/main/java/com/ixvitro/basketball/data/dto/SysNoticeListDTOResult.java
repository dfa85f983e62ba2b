/*
 * Extends CommonResult with one SysNoticeListDTO payload in a private data field behind accessors.
 */
package com.ixvitro.basketball.data.dto;

public class SysNoticeListDTOResult extends CommonResult {

    private SysNoticeListDTO data;

    public SysNoticeListDTO getData() {
        return data;
    }

    public void setData(SysNoticeListDTO data) {
        this.data = data;
    }
}
