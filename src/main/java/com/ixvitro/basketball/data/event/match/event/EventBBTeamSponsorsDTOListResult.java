/*
 * Wraps a match event's sponsor list, a BBTeamSponsorsDTOList, together with the inherited success
 * flag.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsDTOList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 获取某个赛事的赞助商列表信息返回
 */
public class EventBBTeamSponsorsDTOListResult extends EventBaseResult {
    private BBTeamSponsorsDTOList data;

    public BBTeamSponsorsDTOList getData() {
        return data;
    }

    public void setData(BBTeamSponsorsDTOList data) {
        this.data = data;
    }

    /**
     * Sets only the flag and the payload; msg is not assigned.
     */
    public EventBBTeamSponsorsDTOListResult(boolean isSuccess, BBTeamSponsorsDTOList data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }
}
