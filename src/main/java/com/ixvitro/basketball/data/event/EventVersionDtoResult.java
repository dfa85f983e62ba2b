/*
 * Carries version information (VersionDto) plus the inherited success flag. The constructor sets
 * both, and setData can replace the payload.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.VersionDto;

/**
 * 版本信息
 *
 */
public class EventVersionDtoResult extends EventBaseResult {

	private VersionDto data;

	public EventVersionDtoResult(boolean isSuccess,VersionDto data){
		this.isSuccess=isSuccess;
		this.data=data;
	}

	public VersionDto getData() {
		return data;
	}

	public void setData(VersionDto data) {
		this.data = data;
	}

}
