/*
 * Extends CommonResult with one data field holding a BBInvitationSummaryDTOList page, exposed only
 * through its getter and setter.
 */
package com.ixvitro.basketball.data.dto.engagement;

import com.ixvitro.basketball.data.dto.CommonResult;

public class BBInvitationSummaryDTOResult extends CommonResult {

	private BBInvitationSummaryDTOList data;

	public BBInvitationSummaryDTOList getData() {
		return data;
	}

	public void setData(BBInvitationSummaryDTOList data) {
		this.data = data;
	}

}
