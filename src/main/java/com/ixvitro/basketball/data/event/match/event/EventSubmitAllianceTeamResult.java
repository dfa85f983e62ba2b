/*
 * Reports the outcome of handling an alliance enrollment, passing the success flag and message
 * straight to the EventCommonDataResult constructor and adding nothing of its own.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.event.EventCommonDataResult;

/**
 * 处理联盟报名
 */
public class EventSubmitAllianceTeamResult extends EventCommonDataResult {

    public EventSubmitAllianceTeamResult(boolean isSuccess, String msg) {
        super(isSuccess, msg);
    }
}
