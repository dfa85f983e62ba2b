/*
 * JSON reply type that extends CommonResult with a list of EventMatchDTO items as its data, for
 * deserialising a list of event matches.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;

import java.util.List;

public class EventMatchSummyResult extends CommonResult {

    private List<EventMatchDTO> data;

    public List<EventMatchDTO> getData() {
        return data;
    }

    public void setData(List<EventMatchDTO> data) {
        this.data = data;
    }
}
