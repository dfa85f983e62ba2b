/*
 * Wraps the player list for the current match together with an isHost flag. The list reference is
 * stored as given, so any later change made through the caller's reference also shows through
 * getData.
 */
package com.ixvitro.basketball.data.event.match.entry;

import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

import java.util.List;

/**
 * 当前比赛的球员信息返回
 */
public class EventGetCurrtentMatchPlayerResult extends EventBaseResult {
    private List<MatchMemberDTO> data;

    private boolean isHost;

    /**
     * Sets the flag, the list and isHost; msg is not assigned by this constructor.
     */
    public EventGetCurrtentMatchPlayerResult(boolean isSuccess, List<MatchMemberDTO> data, boolean isHost) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.isHost = isHost;
    }

    public boolean getIsHost() {
        return isHost;
    }

    public void setIsHost(boolean host) {
        isHost = host;
    }

    public List<MatchMemberDTO> getData() {
        return data;
    }

    public void setData(List<MatchMemberDTO> data) {
        this.data = data;
    }
}
