/*
 * Carries a player's overall career data (PlayerLifeDTO) plus the inherited success flag. Both are
 * set by the constructor, and setData can replace the payload.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.PlayerLifeDTO;

/**
 *运动员总经历
 *
 */
public class EventPlayerLifeDTOResult extends EventBaseResult {

	private PlayerLifeDTO data;

	public EventPlayerLifeDTOResult(boolean isSuccess,PlayerLifeDTO data){
		this.data=data;
		this.isSuccess=isSuccess;
	}

	public PlayerLifeDTO getData() {
		return data;
	}

	public void setData(PlayerLifeDTO data) {
		this.data = data;
	}




}
