/*
 * Wraps a single boolean set in the constructor; it does not extend EventBaseResult, so it has no
 * success flag or message.
 */
package com.ixvitro.basketball.data.event.match.event;

/**
 * 是否赛事管理员
 */
public class EventIsMananger {
    private boolean data;

    public EventIsMananger(boolean data) {
        this.data = data;
    }

    public boolean getData() {
        return data;
    }
}
