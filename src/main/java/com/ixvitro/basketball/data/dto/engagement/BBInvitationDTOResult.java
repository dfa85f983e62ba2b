/*
 * Extends CommonResult with one data field holding a single BBInvitationDTO, exposed only through
 * its getter and setter.
 */
package com.ixvitro.basketball.data.dto.engagement;

import com.ixvitro.basketball.data.dto.CommonResult;

public class BBInvitationDTOResult extends CommonResult {

	private BBInvitationDTO data;

	public BBInvitationDTO getData() {
		return data;
	}

	public void setData(BBInvitationDTO data) {
		this.data = data;
	}

}
