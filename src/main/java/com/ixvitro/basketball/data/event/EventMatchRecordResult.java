/*
 * Carries a page of finished-match records (EventMatchOperLogDto), paging state, a message and a
 * Modelflage string. One constructor builds a message-only result and the other builds a list with
 * paging. Both take Modelflage, so it is set either way. Each form leaves the other's fields at
 * their defaults.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.EventMatchOperLogDto;

import java.util.List;

/**
 * 完赛记录
 *
 */
public class EventMatchRecordResult extends EventBaseResult {
    private List<EventMatchOperLogDto> matchRecorddtolist;
    private boolean hasNext = false;
    private int pageNum = 0;
    /**
     * This field hides the inherited msg. The first constructor and the overridden getMsg/setMsg
     * use this field, so the message lives here.
     */
    private String msg;
    private String Modelflage;

    /**
     * Message form: the record list stays null, hasNext stays false and pageNum stays 0.
     */
    public EventMatchRecordResult(boolean isSuccess, String msg, String Modelflage) {
        super();
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.Modelflage = Modelflage;
    }

    /**
     * List form: it does not touch msg, so getMsg returns null until setMsg is called, because the
     * field is declared in this class.
     */
    public EventMatchRecordResult(boolean isSuccess, List<EventMatchOperLogDto> matchRecorddtolist, boolean hasNext, int pageNum, String Modelflage) {
        super();
        this.matchRecorddtolist = matchRecorddtolist;
        this.isSuccess = isSuccess;
        this.hasNext = hasNext;
        this.pageNum = pageNum;
        this.Modelflage = Modelflage;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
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

    public List<EventMatchOperLogDto> getMatchRecorddtolist() {
        return matchRecorddtolist;
    }

    public void setMatchRecorddtolist(List<EventMatchOperLogDto> matchRecorddtolist) {
        this.matchRecorddtolist = matchRecorddtolist;
    }

    public String getModelflage() {
        return Modelflage;
    }

    public void setModelflage(String modelflage) {
        Modelflage = modelflage;
    }


}
