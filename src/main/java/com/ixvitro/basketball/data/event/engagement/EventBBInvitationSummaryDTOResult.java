/*
 * Carries a BBInvitationSummaryDTOList and an int type with the success flag, all set in the
 * constructor. No message is taken, so msg stays null; type is passed back unchanged through
 * getType.
 */
package com.ixvitro.basketball.data.event.engagement;

import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTOList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 约战列表, type 区分列表
 */
public class EventBBInvitationSummaryDTOResult extends EventBaseResult {
    private BBInvitationSummaryDTOList data;
    private int type;

    public EventBBInvitationSummaryDTOResult(boolean isSuccess, BBInvitationSummaryDTOList data, int type) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.type = type;
    }

    public BBInvitationSummaryDTOList getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
