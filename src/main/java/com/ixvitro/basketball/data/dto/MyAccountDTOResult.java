/*
 * Adds a MyAccountDTO list as data to the CommonResult members; data stays null until setData
 * stores a list.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

//账户中心实体返回结果
public class MyAccountDTOResult extends CommonResult {
	private List<MyAccountDTO> data;

	public List<MyAccountDTO> getData() {
		return data;
	}

	public void setData(List<MyAccountDTO> data) {
		this.data = data;
	}
	
}
