/*
 * Response wrapper extending CommonResult with two payloads, user info in data and a
 * WorkRegistrationDTO in dto, each set and read on its own and null until assigned.
 */
package com.ixvitro.basketball.data.dto.user;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.WorkRegistrationDTO;

public class GetPhoneOrAliasInfoResult extends CommonResult {

	private FriendUserInfoDTO data;
	private WorkRegistrationDTO dto;
	
	public FriendUserInfoDTO getData() {
		return data;
	}
	public void setData(FriendUserInfoDTO data) {
		this.data = data;
	}

	
	public WorkRegistrationDTO getDto() {
		return dto;
	}
	public void setDto(WorkRegistrationDTO dto) {
		this.dto = dto;
	}

	
	
	
	
}
