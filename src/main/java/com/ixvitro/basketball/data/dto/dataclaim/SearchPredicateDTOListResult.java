/*
 * Extends CommonResult with one data field holding a SearchPredicateDTOList, which is read and
 * written only through its getter and setter.
 */
package com.ixvitro.basketball.data.dto.dataclaim;

import com.ixvitro.basketball.data.dto.CommonResult;

public class SearchPredicateDTOListResult extends CommonResult {

	private SearchPredicateDTOList data;

	public SearchPredicateDTOList getData() {
		return data;
	}

	public void setData(SearchPredicateDTOList data) {
		this.data = data;
	}

}
