/*
 * Adds a single PlayerMaxLifeDTO as data to the CommonResult members; it stays null until set.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 单场最高生涯
 * 
 *
 */
public class PlayerMaxLifeDTOResult extends CommonResult {

	private PlayerMaxLifeDTO data;

	public PlayerMaxLifeDTO getData() {
		return data;
	}

	public void setData(PlayerMaxLifeDTO data) {
		this.data = data;
	}
	
}
