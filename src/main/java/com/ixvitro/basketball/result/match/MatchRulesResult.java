/*
 * Response wrapper whose payload is a single match rule object, on top of the CommonResult fields.
 */
package com.ixvitro.basketball.result.match;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.MatchRuleDTO;

public class MatchRulesResult extends CommonResult {
    private MatchRuleDTO data;

    public MatchRuleDTO getData() {
        return data;
    }

    public void setData(MatchRuleDTO data) {
        this.data = data;
    }
}
