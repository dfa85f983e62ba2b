/*
 * Reports the outcome of leaving or deleting a team, with a success flag, a message and the id of
 * the group chat involved.
 */
package com.ixvitro.basketball.data.event.team;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 退出球队时，返回的信息
 *
 */
public class EventTeamExitOrDelResult extends EventBaseResult {
    /**
     * Declares its own msg, hiding the base class field; the overridden getMsg and setMsg below
     * read and write this one, so the base field is left untouched.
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

    public EventTeamExitOrDelResult(boolean isSuccess, String msg, long groupChatId) {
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
