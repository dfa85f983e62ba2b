/*
 * Reports that a member left or was removed from a group chat, carrying a success flag, a message
 * and the id of the affected chat. The message is kept in this class's own msg field, and the
 * overridden getMsg and setMsg read and write that field.
 */
package com.ixvitro.basketball.data.event.group;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 群成员退出或者删除
 */
public class EventGroupMemberExitOrDelResult extends EventBaseResult {

    /**
     * Has the same name as the inherited field and hides it, so code in EventBaseResult that reads
     * msg directly sees the base field, not this one.
     */
    private String msg;
    private long groupChatId;

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The msg argument goes into the local field declared above.
     */
    public EventGroupMemberExitOrDelResult(boolean isSuccess, String msg, long groupChatId) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.groupChatId = groupChatId;
    }

    public long getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(long groupChatId) {
        this.groupChatId = groupChatId;
    }
}
