/*
 * Result whose int data is the unread count, 0 when the field was not filled.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 未读系统通知数
 */
public class SysnoticeUnreadResult extends CommonResult {
    private int data;

    public int getData() {
        return data;
    }
}
