/*
 * CommonResult response whose public data field is one LiveDetailDatainfoDTO.
 */
package com.ixvitro.basketball.data.dto;

/**直播 回调返回类
 */
public class LiveDetailDatainfoDTOResult extends CommonResult {
	public LiveDetailDatainfoDTO data;
}
