/*
 * Response wrapper extending CommonResult whose data holds one SummaryInfo batch.
 */
package com.ixvitro.basketball.data.dto.user;

import com.ixvitro.basketball.data.dto.CommonResult;

public class SummaryInfoDTOResult extends CommonResult {

	private SummaryInfo data;

	public SummaryInfo getData() {
		return data;
	}

	public void setData(SummaryInfo data) {
		this.data = data;
	}
	
	
	
}
