/*
 * CommonResult response whose data payload is a single string.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 比赛详情接口数据回调
 */
public class EventPlayChooseDTOResult extends CommonResult {
    public String data;
}
