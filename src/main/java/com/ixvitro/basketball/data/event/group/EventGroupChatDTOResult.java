/*
 * Carries a GroupChatDTOData payload together with updateTime, pageNumber and pageSize, all set in
 * the constructor along with the success flag. No message is taken, so msg stays null.
 */
package com.ixvitro.basketball.data.event.group;

import com.ixvitro.basketball.data.dto.group.GroupChatDTOData;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 群聊列表
 */
public class EventGroupChatDTOResult extends EventBaseResult {
    private GroupChatDTOData data;
    /**
     * Copied as passed and returned unchanged, with no range or order checks; a pageSize of 0
     * stays 0.
     */
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    public EventGroupChatDTOResult(boolean isSuccess, GroupChatDTOData data, long updateTime, int pageNumber, int pageSize) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public GroupChatDTOData getData() {
        return data;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }
}
