/*
 * Adds a single PlayerLifeDTO as data to the CommonResult members; it stays null until set.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 生涯统计
 * 
 *
 */
public class PlayerLifeDTOResult extends CommonResult {

	private PlayerLifeDTO data;

	public PlayerLifeDTO getData() {
		return data;
	}

	public void setData(PlayerLifeDTO data) {
		this.data = data;
	}

}
