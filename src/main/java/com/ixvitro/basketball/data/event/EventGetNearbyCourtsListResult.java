/*
 * Carries the result of a nearby-courts request. The constructor stores a success flag and a
 * message in inherited fields, and a NearbyCourtsData payload in this class, which setData can
 * replace later.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.result.nearby.NearbyCourtsData;

/**
 * 获取附近场馆的结果
 *
 */

public class EventGetNearbyCourtsListResult extends EventBaseResult{

    private NearbyCourtsData data;

    public EventGetNearbyCourtsListResult(boolean isSuccess, NearbyCourtsData data,String msg) {
        super();
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public NearbyCourtsData getData() {
        return data;
    }

    public void setData(NearbyCourtsData data) {
        this.data = data;
    }
}
