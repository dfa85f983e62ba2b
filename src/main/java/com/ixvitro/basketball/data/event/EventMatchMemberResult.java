/*
 * Carries one page of match members along with paging state and an isHost int. Two constructors
 * pick between a message-only result and a list-plus-paging result. Both store isHost and the
 * success flag. Each leaves the other form's fields at their defaults, so read hasNext, pageNum
 * and the list only after the list constructor.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;

import java.util.List;

public class EventMatchMemberResult extends EventBaseResult {
    private List<MatchMemberDTO> matchMemberDTO;

    /**
     * Stays false unless the list constructor or setHasNext sets it, so a message-only result
     * reports no further page.
     */
    private boolean hasNext = false;

    private int pageNum = 0;

    private int isHost;

    /**
     * Message-only form: the member list stays null, hasNext stays false and pageNum stays 0.
     */
    public EventMatchMemberResult(boolean isSuccess, String msg, int isHost) {
        super();
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.isHost = isHost;
    }

    /**
     * List form: it does not set msg, so getMsg returns whatever the inherited field already
     * holds.
     */
    public EventMatchMemberResult(boolean isSuccess, List<MatchMemberDTO> matchMemberDTO, boolean hasNext, int pageNum, int isHost) {
        super();
        this.matchMemberDTO = matchMemberDTO;
        this.isSuccess = isSuccess;
        this.hasNext = hasNext;
        this.pageNum = pageNum;
        this.isHost = isHost;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<MatchMemberDTO> getMatchMemberDTO() {
        return matchMemberDTO;
    }

    public void setMatchMemberDTO(List<MatchMemberDTO> matchMemberDTO) {
        this.matchMemberDTO = matchMemberDTO;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getIsHost() {
         return isHost;
    }

    public void setIsHost(int isHost) {
         this.isHost = isHost;
    }
}
