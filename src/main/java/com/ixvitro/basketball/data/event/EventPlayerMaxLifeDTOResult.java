/*
 * Carries a player's best-career data (PlayerMaxLifeDTO) plus the inherited success flag. Both are
 * set by the constructor, and setData can replace the payload later.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.PlayerMaxLifeDTO;

/**
 *运动员最佳经历
 *
 */
public class EventPlayerMaxLifeDTOResult extends EventBaseResult{

	private PlayerMaxLifeDTO data;

	public EventPlayerMaxLifeDTOResult(boolean isSuccess,PlayerMaxLifeDTO data){
		this.isSuccess=isSuccess;
		this.data=data;
	}

	public PlayerMaxLifeDTO getData() {
		return data;
	}

	public void setData(PlayerMaxLifeDTO data) {
		this.data = data;
	}

}
