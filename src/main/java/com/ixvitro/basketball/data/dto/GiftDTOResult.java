/*
 * CommonResult response carrying the gift list as data; the list is null until set.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

/**
 * @类说明：礼物列表返回类
 */
public class GiftDTOResult extends CommonResult{
    private List<GiftDTO> data;

    public List<GiftDTO> getData() {
        return data;
    }

    public void setData(List<GiftDTO> data) {
        this.data = data;
    }
}
