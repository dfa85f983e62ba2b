/*
 * Response wrapper extending CommonResult with one MyUserInfoDTO payload held in data.
 */
package com.ixvitro.basketball.data.dto.user;

import com.ixvitro.basketball.data.dto.CommonResult;

public class MyUserInfoDTOResult extends CommonResult {

	private MyUserInfoDTO data;

	public MyUserInfoDTO getData() {
		return data;
	}

	public void setData(MyUserInfoDTO data) {
		this.data = data;
	}
	
	
}
