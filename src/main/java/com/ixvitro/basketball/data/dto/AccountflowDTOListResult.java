/*
 * Wraps an AccountflowDTOList as the data payload of a CommonResult response, adding only a getter
 * and setter.
 */
package com.ixvitro.basketball.data.dto;

/**
 * @类说明：充值列表Result类
 */
public class AccountflowDTOListResult extends CommonResult{
    private AccountflowDTOList data;

    public AccountflowDTOList getData() {
        return data;
    }

    public void setData(AccountflowDTOList data) {
        this.data = data;
    }
}
