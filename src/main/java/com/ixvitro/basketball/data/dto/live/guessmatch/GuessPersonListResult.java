/*
 * Carries a GuessRuleDetailDTOList as the data payload, alongside the fields inherited from
 * CommonResult, and adds no other fields.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

import com.ixvitro.basketball.data.dto.CommonResult;

/**
 * description：竞猜索引List返回对象
 */

public class GuessPersonListResult extends CommonResult {
    private GuessRuleDetailDTOList data;

    public GuessRuleDetailDTOList getData() {
        return data;
    }

    public void setData(GuessRuleDetailDTOList data) {
        this.data = data;
    }


}
