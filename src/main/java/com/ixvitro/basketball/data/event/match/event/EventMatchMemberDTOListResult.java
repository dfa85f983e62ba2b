/*
 * Carries a MatchMemberDTOList for one matchId together with pageNumber, pageSize and an int type,
 * all set in the constructor with the success flag. No message is taken, so msg stays null.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTOList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 比赛球员列表
 */
public class EventMatchMemberDTOListResult extends EventBaseResult {
    private MatchMemberDTOList data;
    /**
     * These values are copied as passed and returned unchanged through their getters, with no
     * checks; a pageSize of 0 stays 0.
     */
    private long matchId;
    private int pageNumber;
    private int pageSize;
    private int type;

    public EventMatchMemberDTOListResult(boolean isSuccess, MatchMemberDTOList data, long matchId, int pageNumber, int pageSize, int type) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.matchId = matchId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.type = type;
    }

    public MatchMemberDTOList getData() {
        return data;
    }

    public long getMatchId() {
        return matchId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getType() {
        return type;
    }
}
