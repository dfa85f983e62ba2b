/*
 * Wraps a list of integral goods, an IntegralGoodDTOList, with the success flag and message kept
 * in the fields inherited from EventBaseResult.
 */
package com.ixvitro.basketball.data.event.integral;

import com.ixvitro.basketball.data.dto.integral.IntegralGoodDTOList;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 积分商品列表返回
 */
public class EventIntegralGoodDTOListResulst extends EventBaseResult {
    private IntegralGoodDTOList data;

    public IntegralGoodDTOList getData() {
        return data;
    }

    public void setData(IntegralGoodDTOList data) {
        this.data = data;
    }

    /**
     * Assigns flag, payload and message exactly as given; none of them is validated.
     */
    public EventIntegralGoodDTOListResulst(boolean isSuccess, IntegralGoodDTOList data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }
}
