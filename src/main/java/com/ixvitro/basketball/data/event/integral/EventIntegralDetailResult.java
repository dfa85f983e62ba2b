/*
 * Wraps an integral goods item detail: an IntegralGoodDTO plus the success flag and message held
 * in inherited EventBaseResult fields.
 */
package com.ixvitro.basketball.data.event.integral;

import com.ixvitro.basketball.data.dto.integral.IntegralGoodDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 积分商品详情
 */
public class EventIntegralDetailResult extends EventBaseResult {
    private IntegralGoodDTO data;

    /**
     * Stores all three values without checks.
     */
    public EventIntegralDetailResult(boolean isSuccess, IntegralGoodDTO data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }

    public IntegralGoodDTO getData() {
        return data;
    }

    public void setData(IntegralGoodDTO data) {
        this.data = data;
    }
}
