/*
 * Adds a String data payload to the code and msg inherited from CommonResult.
 */
package com.ixvitro.basketball.data.dto;

/**
 * data 为字符串的接口返回
 */
public class CommonDataResult extends CommonResult {
    public String data;

    public String getData() {
        return data;
    }
}
