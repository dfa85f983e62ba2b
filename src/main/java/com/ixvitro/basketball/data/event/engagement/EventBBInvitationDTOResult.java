/*
 * Wraps the data of a single match lookup, a BBInvitationDTO, together with the inherited success
 * flag.
 */
package com.ixvitro.basketball.data.event.engagement;

import com.ixvitro.basketball.data.dto.engagement.BBInvitationDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 获取某个比赛信息返回
 */
public class EventBBInvitationDTOResult extends EventBaseResult {
    private BBInvitationDTO data;

    public BBInvitationDTO getData() {
        return data;
    }

    public void setData(BBInvitationDTO data) {
        this.data = data;
    }

    /**
     * Takes no message, so the inherited msg field keeps whatever value the base class gives it.
     */
    public EventBBInvitationDTOResult(boolean isSuccess, BBInvitationDTO data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }
}
