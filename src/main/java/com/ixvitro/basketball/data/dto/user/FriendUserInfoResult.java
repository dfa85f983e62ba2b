/*
 * Response wrapper extending CommonResult with a single FriendUserInfo payload in data, null until
 * setData is called.
 */
package com.ixvitro.basketball.data.dto.user;

import com.ixvitro.basketball.data.dto.CommonResult;

public class FriendUserInfoResult extends CommonResult {

	private FriendUserInfo data;

	public FriendUserInfo getData() {
		return data;
	}

	public void setData(FriendUserInfo data) {
		this.data = data;
	}

	
	
}
