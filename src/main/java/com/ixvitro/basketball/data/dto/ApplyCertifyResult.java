/*
 * CommonResult response whose public data field holds an ApplyCertifyDTO.
 */
package com.ixvitro.basketball.data.dto;

public class ApplyCertifyResult extends CommonResult{
    public ApplyCertifyDTO data;
}
