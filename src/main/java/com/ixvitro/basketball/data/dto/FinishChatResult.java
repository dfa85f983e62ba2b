/*
 * CommonResult response whose data payload is a single string.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 结束聊天接口数据回调
 */
public class FinishChatResult extends CommonResult {
    public String data;
}
