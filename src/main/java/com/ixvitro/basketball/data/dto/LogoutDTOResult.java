/*
 * CommonResult response for logout whose data payload is a plain string.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 退出登录
 */
public class LogoutDTOResult extends CommonResult {
    public String data;
}
