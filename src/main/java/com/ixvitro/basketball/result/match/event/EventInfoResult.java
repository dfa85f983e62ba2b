/*
 * Response wrapper whose payload is a plain list of event info entries, with no paging flag,
 * beside the CommonResult fields.
 */
package com.ixvitro.basketball.result.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.match.event.EventInfoDto;

import java.util.List;

public class EventInfoResult extends CommonResult {
    private List<EventInfoDto> data;

    public List<EventInfoDto> getData() {
        return data;
    }

    public void setData(List<EventInfoDto> data) {
        this.data = data;
    }
}
