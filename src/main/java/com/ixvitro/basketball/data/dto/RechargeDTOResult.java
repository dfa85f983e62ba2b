/*
 * Adds a RechargeDTO list as data to the CommonResult members; data stays null until setData
 * stores a list.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

//账户中心充值列表实体
public class RechargeDTOResult extends CommonResult {
                    //充值
	private List<RechargeDTO> data;

	public List<RechargeDTO> getData() {
		return data;
	}

	public void setData(List<RechargeDTO> data) {
		this.data = data;
	}
	
}
