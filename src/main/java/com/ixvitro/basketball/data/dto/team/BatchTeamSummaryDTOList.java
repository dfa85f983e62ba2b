/*
 * Wraps a list of BatchTeamSummaryDTO entries as the data payload of a CommonResult response; null
 * until set.
 */
package com.ixvitro.basketball.data.dto.team;

import com.ixvitro.basketball.data.dto.CommonResult;

import java.util.List;

public class BatchTeamSummaryDTOList extends CommonResult {

	private List<BatchTeamSummaryDTO> data;

	public List<BatchTeamSummaryDTO> getData() {
		return data;
	}

	public void setData(List<BatchTeamSummaryDTO> data) {
		this.data = data;
	}

}
