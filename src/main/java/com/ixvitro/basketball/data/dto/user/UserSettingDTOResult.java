/*
 * Response wrapper extending CommonResult with one UserSettingDTO payload in data.
 */
package com.ixvitro.basketball.data.dto.user;

import com.ixvitro.basketball.data.dto.CommonResult;

public class UserSettingDTOResult extends CommonResult {
	private UserSettingDTO data;

	public UserSettingDTO getData() {
		return data;
	}

	public void setData(UserSettingDTO data) {
		this.data = data;
	}
	
	

}
