/*
 * Adds a single OnLineNumberDTO as data to the CommonResult members; it stays null until set.
 */
package com.ixvitro.basketball.data.dto;

//在线人数
public class OnLineNumberDTOResult extends CommonResult {
	
	private OnLineNumberDTO data;

	public OnLineNumberDTO getData() {
		return data;
	}
	public void setData(OnLineNumberDTO data) {
		this.data = data;
	}
    
}
