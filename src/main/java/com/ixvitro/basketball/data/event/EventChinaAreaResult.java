/*
 * Carries the result of an area lookup: a success flag, a list of ChinaAreaDTO entries and a
 * message. The constructor fills all three at once, and the accessors read or replace the list and
 * the message.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.ChinaAreaDTO;

import java.util.List;

/**
 * 获取地区信息
 *
 */
public class EventChinaAreaResult extends EventBaseResult {
    private List<ChinaAreaDTO> lists;

    /**
     * This field hides the inherited msg. The constructor and the overridden getMsg/setMsg all use
     * this field, so the message lives here rather than in EventBaseResult.
     */
    private String msg;

    public EventChinaAreaResult(boolean isSuccess, List<ChinaAreaDTO> lists, String msg) {
        super();
        this.isSuccess = isSuccess;
        this.lists = lists;
        this.msg = msg;
    }

    public List<ChinaAreaDTO> getLists() {
        return lists;
    }

    public void setLists(List<ChinaAreaDTO> lists) {
        this.lists = lists;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
