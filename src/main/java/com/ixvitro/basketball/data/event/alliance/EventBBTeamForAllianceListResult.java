/*
 * Wraps the list of teams that may join an alliance. The success flag and message are stored in
 * the inherited EventBaseResult fields.
 */
package com.ixvitro.basketball.data.event.alliance;

import com.ixvitro.basketball.data.dto.alliance.BBTeamForAllianceList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 可加入联盟团队列表
 */
public class EventBBTeamForAllianceListResult extends EventBaseResult {
    private BBTeamForAllianceList data;

    public BBTeamForAllianceList getData() {
        return data;
    }

    public void setData(BBTeamForAllianceList data) {
        this.data = data;
    }

    /**
     * Assigns flag, payload and message in that order with no validation, the same as the other
     * result constructors.
     */
    public EventBBTeamForAllianceListResult(boolean isSuccess, BBTeamForAllianceList data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }
}
