/*
 * Response wrapper extending CommonResult whose data is a list of GetUserPicAliasDto, returned as
 * stored without copying.
 */
package com.ixvitro.basketball.data.dto.user;

import com.ixvitro.basketball.data.dto.CommonResult;

import java.util.List;

public class GetUserPicAliasDtoResult extends CommonResult {

	private List<GetUserPicAliasDto> data;

	public List<GetUserPicAliasDto> getData() {
		return data;
	}

	public void setData(List<GetUserPicAliasDto> data) {
		this.data = data;
	}
	
	
}
