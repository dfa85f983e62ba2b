/*
 * Carries a player's scoring record (SingleScoreDTO) plus the inherited success flag. Both are set
 * by the constructor, and setData can replace the payload.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.SingleScoreDTO;

/**
 * 运动员得分记录
 *
 */
public class EventSingleScoreDTOResult extends EventBaseResult{

	private SingleScoreDTO data;

	public EventSingleScoreDTOResult(boolean isSuccess,SingleScoreDTO data){
		this.data=data;
		this.isSuccess=isSuccess;
	}

	public SingleScoreDTO getData() {
		return data;
	}

	public void setData(SingleScoreDTO data) {
		this.data = data;
	}

}
