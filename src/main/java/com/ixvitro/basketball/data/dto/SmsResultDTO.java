/*
 * Extends CommonResult with one public field, data, holding a string.
 */
package com.ixvitro.basketball.data.dto;

public class SmsResultDTO extends CommonResult {
    public String data;
}
