/*
 * CommonResult response carrying the list of LiveRoomDTO rooms; the list is null until set.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

public class LiveRoomListResult extends CommonResult{
	private List<LiveRoomDTO> data;

	public List<LiveRoomDTO> getData() {
		return data;
	}

	public void setData(List<LiveRoomDTO> data) {
		this.data = data;
	}
}
