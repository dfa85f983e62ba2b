/*
 * Extends EventBaseResult with a list of EventGroupDetailDTO entries, filled at construction along
 * with the inherited success flag and message.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.event.EventBaseResult;

import java.util.List;

public class EventEventGroupDetailDTOResult extends EventBaseResult{
    private List<EventGroupDetailDTO> data;

    public List<EventGroupDetailDTO> getData() {
        return data;
    }

    public void setData(List<EventGroupDetailDTO> data) {
        this.data = data;
    }

    /**
     * The only constructor, so every instance starts with all three values assigned.
     */
    public EventEventGroupDetailDTOResult(boolean isSuccess, List<EventGroupDetailDTO> data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }
}
