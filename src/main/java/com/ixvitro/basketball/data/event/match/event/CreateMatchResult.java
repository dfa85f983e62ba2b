/*
 * Holds the EventMatchDTO returned when a match event is created, adding it to the fields of
 * CommonResult.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;

/**
 * 创建赛事返回
 */
public class CreateMatchResult extends CommonResult {

    /**
     * No constructor is declared, so data stays null until setData is called.
     */
    private EventMatchDTO data;

    public EventMatchDTO getData() {
        return data;
    }

    public void setData(EventMatchDTO data) {
        this.data = data;
    }
}
