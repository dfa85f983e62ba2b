/*
 * Adds a PaywayDTO list as data to the CommonResult members; it stays null until setData stores
 * one.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

//账户中心充值列表实体
public class PaywayDTOResult extends CommonResult {
	
	private List<PaywayDTO> data;

	public List<PaywayDTO> getData() {
		return data;
	}

	public void setData(List<PaywayDTO> data) {
		this.data = data;
	}
}
