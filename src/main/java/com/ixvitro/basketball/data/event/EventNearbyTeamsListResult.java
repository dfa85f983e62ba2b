/*
 * Carries the result of a nearby-teams request: a success flag, a NearbyTeamsData payload and a
 * message, all set together by the constructor. The success accessors are overridden only to call
 * the EventBaseResult versions.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.result.nearby.NearbyTeamsData;

/**
 * 获取附近球队的结果
 *
 */

public class EventNearbyTeamsListResult extends EventBaseResult{
    /**
     * This field hides the inherited msg. The constructor and the overridden getMsg/setMsg use
     * this field.
     */
    private String msg;
    private NearbyTeamsData data;


    public EventNearbyTeamsListResult(boolean isSuccess, NearbyTeamsData data, String msg) {
        super();
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }


    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Delegates to the base unchanged, and setSuccess below does the same.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess();
    }

    @Override
    public void setSuccess(boolean success) {
        super.setSuccess(success);
    }

    public NearbyTeamsData getData() {
        return data;
    }

    public void setData(NearbyTeamsData data) {
        this.data = data;
    }
}
