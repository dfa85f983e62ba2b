/*
 * Carries the outcome of a friend-list request as an event: the success flag on the inherited
 * field, plus the FriendUserInfo returned and the update time, page number and page size it
 * belongs to. All values are fixed at construction and read through getters.
 */
package com.ixvitro.basketball.data.event.user;

import com.ixvitro.basketball.data.dto.user.FriendUserInfo;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 好友列表
 */
public class EventFriendUserInfoResult extends EventBaseResult {
    private FriendUserInfo data;
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    /**
     * Sets only isSuccess on the base class and leaves the inherited msg field untouched.
     */
    public EventFriendUserInfoResult(boolean isSuccess, FriendUserInfo data, long updateTime, int pageNumber, int pageSize) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public FriendUserInfo getData() {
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
