/*
 * Wraps a team search answer: a success flag and the BBTeamSearch payload, both set by the only
 * constructor, which does not set msg.
 */
package com.ixvitro.basketball.data.event.team;

import com.ixvitro.basketball.data.dto.team.BBTeamSearch;
import com.ixvitro.basketball.data.event.EventBaseResult;

public class EventBBTeamSearchResult extends EventBaseResult {
    private BBTeamSearch data;

    public BBTeamSearch getData() {
        return data;
    }

    public void setData(BBTeamSearch data) {
        this.data = data;
    }


    public EventBBTeamSearchResult(boolean isSuccess, BBTeamSearch data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }
}
