/*
 * Carries a page of group members for one groupId along with updateTime, pageNumber and pageSize.
 * Two constructors share the success flag and these paging fields but differ in payload: one takes
 * the GroupChatMemberDTOData, the other a message instead. Either way, groupId and paging come
 * back unchanged through their getters.
 */
package com.ixvitro.basketball.data.event.group;

import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTOData;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 群成员列表
 */
public class EventGroupChatMemberDTOResult extends EventBaseResult {
    private GroupChatMemberDTOData data;
    private long groupId;
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    /**
     * msg is not taken here, so it stays null for results built with data.
     */
    public EventGroupChatMemberDTOResult(boolean isSuccess, GroupChatMemberDTOData data, long groupId, long updateTime, int pageNumber, int pageSize) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.groupId = groupId;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    /**
     * data is not taken here, so getData returns null for results built this way, while groupId
     * and paging still come through.
     */
    public EventGroupChatMemberDTOResult(boolean isSuccess, String msg, long groupId, long updateTime, int pageNumber, int pageSize) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.groupId = groupId;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public GroupChatMemberDTOData getData() {
        return data;
    }

    public long getGroupId() {
        return groupId;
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
