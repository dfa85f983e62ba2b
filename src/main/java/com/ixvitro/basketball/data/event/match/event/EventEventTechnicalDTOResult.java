/*
 * Wraps per-group technical statistics, a list of EventGroupTechnicalDTO, with the inherited
 * success flag. One constructor supplies the list and the other a message, so each instance gets
 * only one of the two.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.EventGroupTechnicalDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

import java.util.List;

/**
 * 技术统计
 *
 */

public class EventEventTechnicalDTOResult extends EventBaseResult {
    private List<EventGroupTechnicalDTO> data;

    /**
     * msg is not assigned by this form.
     */
    public EventEventTechnicalDTOResult(boolean isSuccess, List<EventGroupTechnicalDTO> data) {
        this.data = data;
        this.isSuccess = isSuccess;
    }

    /**
     * data stays null with this form.
     */
    public EventEventTechnicalDTOResult(boolean isSuccess, String msg) {
        this.msg = msg;
        this.isSuccess = isSuccess;
    }

    public List<EventGroupTechnicalDTO> getData() {
        return data;
    }

    public void setData(List<EventGroupTechnicalDTO> data) {
        this.data = data;
    }
}
