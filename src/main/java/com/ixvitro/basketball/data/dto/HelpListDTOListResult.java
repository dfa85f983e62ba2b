/*
 * CommonResult response carrying a HelpListDTOList payload for the help-center list.
 */
package com.ixvitro.basketball.data.dto;

/**
 * @类说明:  帮助中心列表返回结果
 */
public class HelpListDTOListResult extends CommonResult{
    private HelpListDTOList data;

    public HelpListDTOList getData() {
        return data;
    }

    public void setData(HelpListDTOList data) {
        this.data = data;
    }
}
