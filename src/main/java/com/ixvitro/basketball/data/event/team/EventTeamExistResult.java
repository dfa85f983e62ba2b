/*
 * Carries a boolean data value besides the success flag and message, all set in the constructor;
 * data and isSuccess are separate fields, so a successful result may hold either true or false in
 * data.
 */
package com.ixvitro.basketball.data.event.team;

import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 球队名是否已存在
 */
public class EventTeamExistResult extends EventBaseResult {
    private boolean data;

    public EventTeamExistResult(boolean isSuccess, boolean data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public boolean getData() {
        return data;
    }
}
