/*
 * Extends CommonResult with one data field holding a UserClaimLogDTOList, exposed only through its
 * getter and setter.
 */
package com.ixvitro.basketball.data.dto.dataclaim;

import com.ixvitro.basketball.data.dto.CommonResult;

public class UserClaimLogDTOListResult extends CommonResult {

	private UserClaimLogDTOList data;

	public UserClaimLogDTOList getData() {
		return data;
	}

	public void setData(UserClaimLogDTOList data) {
		this.data = data;
	}

}
