/*
 * Groups a list of WinMatchDTO matches under one event's name and times. It has an empty
 * constructor and one that sets all four fields.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

public class WinEventDTO {

    /**
     * Kept as a preformatted string; nothing here derives it from createTime, so the two can
     * disagree.
     */
    private String eventCreateTime;//时间，如"2018-08"
    private long createTime;//事件创建毫秒时间
    private String eventName;//赛事名称

    private List<WinMatchDTO> matches;

    public WinEventDTO() {
    }

    /**
     * Stores the given list by reference, not a copy, so later changes to that list show through
     * getMatches; a null list is kept as null.
     */
    public WinEventDTO(String eventCreateTime, long createTime, String eventName, List<WinMatchDTO> matches) {
        this.eventCreateTime = eventCreateTime;
        this.createTime = createTime;
        this.eventName = eventName;
        this.matches = matches;
    }

    public String getEventCreateTime() {
        return eventCreateTime;
    }

    public void setEventCreateTime(String eventCreateTime) {
        this.eventCreateTime = eventCreateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public List<WinMatchDTO> getMatches() {
        return matches;
    }

    public void setMatches(List<WinMatchDTO> matches) {
        this.matches = matches;
    }
}
