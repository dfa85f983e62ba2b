/*
 * Holds a list of EventGroupTechnicalDTO statistics on top of CommonResult rather than
 * EventBaseResult. There is no constructor taking the data, so the list is null until setData is
 * called.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.EventGroupTechnicalDTO;

import java.util.List;

/**
 * 技术统计
 *
 */
public class EventTechnicalDTOResult extends CommonResult {

	private List<EventGroupTechnicalDTO> data;

	public List<EventGroupTechnicalDTO> getData() {
		return data;
	}

	public void setData(List<EventGroupTechnicalDTO> data) {
		this.data = data;
	}
}
